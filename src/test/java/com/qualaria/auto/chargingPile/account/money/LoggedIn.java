package com.qualaria.auto.chargingPile.account.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The wallet, message and coupon tests: a user logged in as LoginActivity leaves it, and following the screens. */
abstract class LoggedIn extends AppTest {
    static final String PASSWORD = "abc12345";
    /**
     * Set by startLoggedIn and sent by post. While it is null, post sends no token header.
     */
    String token;

    /** A new user on the server, logged in (the token from the server's login path, kept as LoginPresenter does); the app started. */
    Activity startLoggedIn(String phone, double balance) throws Exception {
        server.addUser(phone, PASSWORD, balance);
        return startLoggedIn(phone);
    }

    /** A user the server already holds (the seed's), logged in; the app started. */
    Activity startLoggedIn(String phone) throws Exception {
        // A refused login leaves out data, and reading the token below then fails.
        JsonObject data = post("user/anno/loginBasic", "{\"telephone\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}")
                .getAsJsonObject("data");
        RegisterBean bean = new Gson().fromJson(data, RegisterBean.class);
        token = bean.token;
        // Stored before startApp, so the home screen opens as this user.
        UserConfigs.refreshTokenAndUserInfo(bean, phone);
        return startApp();
    }

    /** UserConfigs keeps its user in a static field that outlives the test: log out fully. */
    @After
    public void logOut() {
        // The number is also cleared on the static user, so the next test starts with none.
        UserConfigs.getUser().telephone = null;
        UserConfigs.userLoginOut();
    }

    /** A request to the server as this user (to prepare what a test needs). */
    JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Server paths that need a login read the user from this header.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Throws on an HTTP error status, as in AccountLoginTest.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Follows the screen change that `from` asked for, as Android would start it. */
    <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If no screen was started, this fails with a NullPointerException rather than a message.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        // Returns the controller so a test can drive later lifecycle steps; get() gives the
        // activity.
        return controller;
    }

    /** The row of a list at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // A fixed size lets the list bind rows without a window. A row outside the 4000 px height
        // has no holder, and the lookup below then gets null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The side menu's entry at a position (0 wallet, 2 messages). */
    static View menuRow(Activity main, int position) {
        return row((RecyclerView) main.findViewById(R.id.rv_menu), position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // The decor view, so the lookup covers the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }
}
