/*
 * Exercises the app's push handling, its start-up services and its version check against the
 * shared test server that AppTest provides. push delivers broadcasts using the JPush action names
 * and extras, and each test then reads which activity, service or dialog the app produced. login,
 * startCharging and post call the server directly with OkHttp, so a test can set up a user and an
 * order without going through screens. runningTask puts a screen on top of the device's
 * running-task list before the pushes that are expected to act on it. dialogText, collect and
 * simpleName reduce what the app produced to plain strings for the asserts.
 */
package com.qualaria.auto.chargingPile.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.NewRegBean;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.global.service.DownloadService;
import com.qualaria.auto.chargingPile.global.service.InitService;
import com.qualaria.auto.chargingPile.global.service.JobInitService;
import com.qualaria.auto.chargingPile.global.service.LocationService;
import com.qualaria.auto.chargingPile.widget.CustomProgressDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Push messages, background services, new version. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceUpdateTest extends AppTest {

    @Test
    public void pushMessagesActOnTheOpenScreen() throws Exception {
        // login returns the token that post needs in its token header.
        String token = login("13800140011");
        // Gun 1012 starts an order, and its id is put into the push payloads below.
        long orderId = startCharging(token, 1012);
        Activity main = startApp();
        Application app = (Application) context();
        // Clears the intents startApp recorded on the application, so the next one read comes from
        // the push.
        shadowOf(app).clearNextStartedActivities();

        // appointment cancelled, notification opened: the home screen shows the station's gun
        push("NOTIFICATION_OPENED", "{\"jpushType\":250,\"extendField\":1,\"chargingId\":1012,\"chargingPileId\":106,\"chargingStationId\":5}");
        // An opened notification of type 250 starts MainActivity from the application context,
        // carrying station id 5 from the payload.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("MainActivity", simpleName(home));
        assertEquals(5L, home.getLongExtra("chargingStationId", 0));

        // order finished: the charging screen opens with the pull-gun check
        push("NOTIFICATION_RECEIVED", "{\"jpushType\":200,\"orderId\":" + orderId + ",\"extendField\":1,\"orderChargingId\":" + orderId + "}");
        // A received type-200 push starts the charging screen from main, with the pull-gun flag
        // set and the order id copied from the payload.
        Intent charging = shadowOf(main).getNextStartedActivity();
        assertEquals("ChargeIngActivity", simpleName(charging));
        assertTrue(charging.getBooleanExtra("isNeedPullGun", false));
        assertEquals(orderId, charging.getLongExtra("orderId", 0));

        // charge record uploaded for an order to pay: the pay screen opens
        post("order-charging/startCharging", token, "{\"type\":4}");
        // Drops intents left from earlier steps, so the next one read belongs to the type-212
        // push.
        shadowOf(main).clearNextStartedActivities();
        push("MESSAGE_RECEIVED", "{\"jpushType\":212,\"id\":" + orderId + "}");
        assertEquals("ChargePayActivity", simpleName(shadowOf(main).getNextStartedActivity()));

        // logged in elsewhere: the logout dialog, the user is logged out
        runningTask(main);
        // Type 401 is sent with main on top of the task list, as set on the previous line.
        push("MESSAGE_RECEIVED", "{\"jpushType\":401}");
        // dialogText joins every text view of the latest dialog, so the message is found whichever
        // view holds it.
        assertTrue(dialogText().contains("您的账号已在另一设备登录"));
        // The same push also logs the user out.
        assertFalse(UserConfigs.isUserLogin(main));
    }

    @Test
    public void pushesForAUserNotLoggedInAreIgnoredOrAskForLogin() throws Exception {
        // The test runs logged out from the start.
        UserConfigs.userLoginOut();
        Activity main = startApp();
        // The task list is set just as in the logged-in test, so any difference in outcome comes
        // from the login state.
        runningTask(main);
        // Kept so that an identity check later shows no new dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        push("NOTIFICATION_RECEIVED", "{\"jpushType\":200,\"orderId\":7,\"extendField\":1,\"orderChargingId\":7}");
        push("MESSAGE_RECEIVED", "{\"jpushType\":212,\"id\":7}");
        push("MESSAGE_RECEIVED", "{\"jpushType\":401}");
        // None of the three pushes started anything while logged out.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        push("NOTIFICATION_OPENED", "{\"jpushType\":250,\"extendField\":1,\"chargingId\":1012,\"chargingPileId\":106,\"chargingStationId\":5}");
        // An opened notification while logged out starts LoginActivity from the application
        // context.
        assertEquals("LoginActivity", simpleName(shadowOf((Application) context()).getNextStartedActivity()));
    }

    @Test
    public void backgroundServicesStartWithTheAppAndLocate() throws Exception {
        startApp();
        Application app = (Application) context();
        List<String> started = new ArrayList<>();
        Intent init = null;
        // Drains every service start that startApp recorded, and keeps InitService's intent for
        // the step below.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(simpleName(i));
            if (simpleName(i).equals("InitService")) init = i;
        }
        assertTrue(started.toString(), started.contains("InitService"));
        boolean queued = false; // JobInitService's work goes through the job scheduler
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // The |= means any one matching pending job is enough.
            queued |= job.getService().getClassName().equals(JobInitService.class.getName());
        }
        assertTrue(queued);
        // The intent's action tells InitService that the start comes from app creation.
        assertEquals(InitService.ACTION_INIT_WHEN_APP_CREATE, init.getAction());

        // the init service starts the location service
        Robolectric.buildService(InitService.class, init).create().startCommand(0, 1);
        Intent location = null;
        // The location service starts asynchronously, so this polls for up to 40 settle rounds and
        // stops at the first started service.
        for (int i = 0; i < 40 && location == null; i++) {
            settle();
            location = shadowOf(app).getNextStartedService();
        }
        assertNotNull(location);
        assertEquals("LocationService", simpleName(location));
        // Running the location service delivers a position that the asserts below find in
        // AmapConfig.
        Robolectric.buildService(LocationService.class, location).create().startCommand(0, 1);
        settle();
        // JobInitService is only created and destroyed here; no job is run.
        Robolectric.buildService(JobInitService.class).create().destroy();

        // the location stand-in's position reached the app's map settings
        assertEquals(22.5431, AmapConfig.getAmapEntity().latitude, 1e-6);
        assertEquals(114.0579, AmapConfig.getAmapEntity().longitude, 1e-6);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedTheSameVersionIsNot() throws Exception {
        server.setNewestVersion(2); // the app's own versionCode
        startApp();
        // With the same version there is no update dialog showing; a null latest dialog also
        // passes, since instanceof is then false.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());

        server.setNewestVersion(3);
        // The finally block resets the newest version to 2 for the tests that follow.
        try {
            Activity main = startApp();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof CustomProgressDialog && update.isShowing());
            // The newer version opens the update dialog, and its title is checked.
            assertEquals("版本更新", ((TextView) update.findViewById(R.id.title)).getText().toString());

            // the system binds the download service with the dialog's intent (the host's part)
            NewRegBean offered = ((CustomProgressDialog.Builder) ReflectionHelpers.getField(main, "updateProgressDialogBuilder")).getmData();
            // The bind intent carries the offered version data under the "data" extra.
            Intent bind = new Intent(main, DownloadService.class).putExtra("data", offered);
            IBinder binder = Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind);
            // Registers the binder so that binding DownloadService from the app receives it.
            shadowOf((Application) context()).setComponentNameAndServiceForBindService(
                    new ComponentName(main, DownloadService.class), binder);

            // The positive button starts the download and shows the progress bar.
            update.findViewById(R.id.positiveButton).performClick();
            assertEquals(View.VISIBLE, update.findViewById(R.id.pb).getVisibility());
            Intent install = null;
            // The install intent arrives asynchronously, so this polls for up to 40 settle rounds.
            for (int i = 0; i < 40 && install == null; i++) {
                settle();
                install = shadowOf((Application) context()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // An ACTION_VIEW intent with the Android package MIME type is how the app hands the
            // file to the installer.
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(context().getCacheDir(), "update.apk");
            // The file in the cache directory must hold exactly what the server served for version
            // 3.
            assertEquals("stand-in package, version app-3.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            // The dialog closes once the install intent has been sent.
            assertFalse(update.isShowing());
        } finally {
            server.setNewestVersion(2);
        }
    }

    // ---- helpers

    /** JPush delivers a push as a broadcast to the app's receiver (the host's part). */
    private void push(String action, String extras) throws InterruptedException {
        // The action is the JPush prefix plus the given suffix, and both category and package are
        // the app's own, which addresses the broadcast to the app's package.
        Intent intent = new Intent("cn.jpush.android.intent." + action)
                .addCategory(context().getPackageName())
                .setPackage(context().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras)
                .putExtra("cn.jpush.android.MESSAGE", "")
                .putExtra("cn.jpush.android.ALERT", "");
        context().sendBroadcast(intent);
        // settle lets the receiver and anything it posted finish before the test reads the
        // results.
        settle();
    }

    /** The device lists the app's task as running (ActivityManager on a phone). */
    private void runningTask(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single task whose top activity is the given screen.
        task.topActivity = new ComponentName(top, top.getClass());
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private static String dialogText() {
        // Fails at once if no dialog was ever shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Depth-first, one line per TextView, and it counts v itself when v is a TextView.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    private static String simpleName(Intent i) {
        assertNotNull("nothing started", i);
        String c = i.getComponent().getClassName();
        // Keeps what follows the last dot, so com.x.MainActivity gives MainActivity; with no dot,
        // lastIndexOf is -1 and the whole name is returned.
        return c.substring(c.lastIndexOf('.') + 1);
    }

    /** Logs in as LoginActivity does after a login: the server's token goes into UserConfigs. */
    private String login(String phone) throws Exception {
        // Every user made by this helper has the password 123456, which the login body below must
        // match.
        server.addUser(phone, "123456", 100);
        JSONObject data = post("user/anno/loginBasic", null,
                "{\"telephone\":\"" + phone + "\",\"password\":\"123456\",\"loginType\":1}").getJSONObject("data");
        RegisterBean bean = new RegisterBean();
        bean.token = data.getString("token");
        bean.userId = data.getInt("userId");
        // Only token and userId are set on the bean before it is stored.
        UserConfigs.refreshTokenAndUserInfo(bean, phone);
        return bean.token;
    }

    private long startCharging(String token, long gunId) throws Exception {
        JSONObject r = post("order-charging/startCharging", token, "{\"chargingId\":" + gunId + ",\"model\":1}");
        // Code 0 is required; the reply text is the failure message, so a server refusal shows up
        // in the report.
        assertEquals(r.toString(), 0, r.getInt("code"));
        return r.getJSONObject("data").getLong("orderId");
    }

    /**
     * Posts JSON to the server path, adds the token header only when a token is given, and parses
     * the reply body as a JSON object.
     */
    private JSONObject post(String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(server.getUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) b.header("token", token);
        // try-with-resources closes the response once its body has been read.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }
}
