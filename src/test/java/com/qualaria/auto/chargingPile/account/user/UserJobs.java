package com.qualaria.auto.chargingPile.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the account/user job tests: log in through the app, follow screens, click rows. */
abstract class UserJobs extends AppTest {
    /**
     * Every user made by loggedIn gets this password, and serverLogin must send the same value.
     */
    static final String PASSWORD = "abc12345";

    /**
     * Runs what the last clicks posted: ButterKnife's click debouncer is re-enabled by a posted
     * task, and a queue dropped at the test's end would leave it off for the next test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app with the user logged in: the token comes from the server's login path and is
     * kept in UserConfigs as LoginPresenter does after a login.
     */
    Activity loggedIn(String phone) throws Exception {
        server.addUser(phone, PASSWORD, 0);
        JsonObject reply = serverLogin(phone, PASSWORD);
        // A nonzero code fails the test with the server's whole reply as the message.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        // The token is stored before startApp, so the app starts already logged in.
        UserConfigs.refreshTokenAndUserInfo(new Gson().fromJson(reply.get("data"), RegisterBean.class), phone);
        return startApp();
    }

    /** The reply of the server's phone-and-password login. */
    static JsonObject serverLogin(String phone, String password) throws Exception {
        // Logs in by calling the server directly, not through the app's login screen.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "user/anno/loginBasic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JsonObject body = new JsonObject();
        body.addProperty("telephone", phone);
        body.addProperty("password", password);
        body.addProperty("loginType", 1);
        // The body is written and its stream closed before getInputStream sends the request. A
        // reply status of 400 or more makes getInputStream throw.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The personal centre as the home screen's user header opens it. */
    PersonalCenterActivity openPersonalCentre(Activity main) throws Exception {
        // Granted before the personal centre is built, so any check of these permissions during
        // its creation passes.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main.findViewById(R.id.ll_user_header).performClick();
        PersonalCenterActivity pc = follow(main, PersonalCenterActivity.class);
        settle();
        return pc;
    }

    <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        // getNextStartedActivity consumes the record, and a null here fails on the next line.
        // setup runs create, start and resume on the built activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T to = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return to;
    }

    /** The intent of the last start-for-result of cls (the record is shared by all activities). */
    static Intent forResult(Activity from, Class<?> cls) {
        Intent found = null;
        ShadowActivity.IntentForResult r;
        // Drains the whole record so the last matching start wins. Everything read here is gone
        // for later calls.
        while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && cls.getName().equals(r.intent.getComponent().getClassName())) {
                found = r.intent;
            }
        }
        assertTrue(cls + " started", found != null);
        return found;
    }

    static View row(Activity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }

    static View row(RecyclerView rv, int position) {
        // A RecyclerView has no view holders until it is measured and laid out. At 720 by 2000
        // enough rows exist for the positions used. A position not laid out gives null and a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The first view under root showing this text. */
    static View withText(View root, String s) {
        // Depth-first, with a parent checked before its children. Returns null when nothing
        // matches.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), s);
                if (v != null) return v;
            }
        }
        return null;
    }
}
