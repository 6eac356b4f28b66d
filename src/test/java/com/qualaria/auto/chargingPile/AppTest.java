package com.qualaria.auto.chargingPile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.OkHttpManager;
import com.qualaria.auto.chargingPile.standin.StandInServer;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base of the job tests: one stand-in server for the whole run (the app's Retrofit client is a
 * process-wide singleton), the app started from the manifest's launcher as Android would.
 */
public abstract class AppTest {
    /**
     * Static so every test class in the run shares one server and its users; it is never stopped
     * here.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the application is created, which reads the server setting
        if (server == null) {
            server = new StandInServer(0).start();
            System.setProperty("server.url", server.getUrl());
        }
    }

    /**
     * Leftovers of earlier tests in the same run: the app keeps the user and the double-tap guards
     * in statics, JobIntentService keeps each service's queue (with an earlier test's job
     * scheduler), and the activities, fragments and applications of earlier tests stay registered
     * on EventBus.
     */
    @Before
    public void resetLeftovers() throws Exception {
        UserConfigs.userLoginOut();
        // Zero makes the next click count as a first click, so it is not taken for a double tap on
        // an earlier test's click.
        Field last = ViewUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // ButterKnife turns this guard off on a click until a posted task turns it on again; an
        // earlier test that ended in between would leave every click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Dropping the enqueuers makes JobIntentService build new ones bound to this test's
        // application.
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The key set is copied first, because unregistering while walking the live map would
        // change it mid-iteration.
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (s instanceof Activity || s instanceof android.support.v4.app.Fragment
                    || (s instanceof android.app.Application && s != context())) {
                EventBus.getDefault().unregister(s);
            }
        }
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest and lets its work (requests, location) finish. */
    protected Activity startApp() throws Exception {
        // Resolved from the manifest, so the test follows whatever activity is declared as the
        // launcher.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        settle();
        return controller.get();
    }

    /**
     * Plays WeChat's part (WeChat is a host app that is not here): hands the app's entry activity
     * (wxapi.WXEntryActivity or wxapi.WXPayEntryActivity) the answer as WeChat sends it, through
     * the WeChat SDK's own message channel.
     */
    protected void wechatAnswers(String entryActivity, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = context().getPackageName() + ".wxapi." + entryActivity;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(context(), args);
        // MMessageActV2.send only asks for an activity start, which Robolectric records. The
        // activity is then built here from that recorded intent.
        Intent sent = shadowOf((android.app.Application) context()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(sent.getComponent().getClassName());
        Robolectric.buildActivity(cls, sent).setup();
        settle();
    }

    /** Runs the main looper until the app's background requests have come back. */
    protected void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads at least a second of real time, with the
        // main looper run in between.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // a loaded machine answers slower: wait for calls still under way (10 s at most)
        for (int i = 0; i < 200 && (OkHttpManager.getInstance().dispatcher().runningCallsCount() > 0
                || OkHttpManager.getInstanceLongConnect().dispatcher().runningCallsCount() > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Also runs main-looper tasks posted with a delay of up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
