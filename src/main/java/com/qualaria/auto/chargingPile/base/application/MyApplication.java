/*
 * Serves as the process-wide application object: it keeps a static stack of open BaseActivity
 * instances, exposes itself and the application context through static getters, and starts
 * configs, services and logging in onCreate. Activities enter the stack through addActivity and
 * leave through removeActivity or finishActivity, and currentActivity reads the top. onCreate
 * registers this object on the default EventBus, so EventBusJpush posts reach onEventJpush. It
 * hands codes 200, 212 and 214 to the top of the stack, and code 401 to the activity AppUtils
 * reports as current, in each case only while a user is logged in. The static app and appContext
 * fields are filled only when onCreate runs, so earlier reads see null.
 */
package com.qualaria.auto.chargingPile.base.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.qualaria.auto.chargingPile.LogCatStrategy;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusJpush;
import com.qualaria.auto.chargingPile.global.service.InitService;
import com.qualaria.auto.chargingPile.global.service.JobInitService;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.CrashHandler;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends
        MultiDexApplication
{
    /**
     * Shared through static access and created lazily by addActivity or removeActivity, so it
     * stays null until one of them runs and getActivityStack can return null.
     */
    private static Stack<BaseActivity> activityStack;
    /**
     * Set to this instance in onCreate; getInstance returns it, and getInstances constructs and
     * stores a new object when it is still null.
     */
    private static MyApplication app;
    /**
     * Filled from getApplicationContext in onCreate and null before then.
     */
    private static Context appContext;
    public static String dbVersion = "1";
    public static boolean isFirstLoc = true;
    /**
     * Plain stored values exposed through getters and setters; nothing in this class writes them
     * itself.
     */
    private long start_elapsedRealtime;
    private long start_time;
    /**
     * Holds the ApplicationLike fetched in initTinkerPatch; when that lookup yields null, all
     * patch setup is skipped.
     */
    ApplicationLike tinkerApplicationLike;

    /**
     * Returns the live shared stack, not a copy, so changes made by callers affect
     * currentActivity.
     */
    public static Stack<BaseActivity> getActivityStack()
    {
        return activityStack;
    }

    /**
     * Removes by equals, so removing an activity that is not on the stack changes nothing; the
     * null check creates the stack first so the first call cannot fail.
     */
    public void removeActivity(BaseActivity act)
    {
        if (activityStack == null)
        {
            activityStack = new Stack<>();
        }
        activityStack.remove(act);
    }

    /**
     * Appends to the top of the stack, which currentActivity reads; adding the same activity twice
     * leaves two entries, and one remove call clears only the first of them.
     */
    public void addActivity(BaseActivity act)
    {
        if (activityStack == null)
        {
            activityStack = new Stack<>();
        }
        activityStack.add(act);
    }

    /**
     * Static so code without a Context can reach the application context; returns null if called
     * before onCreate.
     */
    public static Context getAppContext()
    {
        return MyApplication.appContext;
    }

    @Subscribe
    public void onCreate()
    {
        super.onCreate();
        System.out.println("------------isDebug=false");
        // Patch setup runs right after super.onCreate, before app and appContext are assigned.
        initTinkerPatch();
        System.out.println("------------onCreate begin" + System.currentTimeMillis());
        // Must stay ahead of CrashHandler below, which receives getAppContext() and would get null
        // if this assignment moved after it.
        appContext = getApplicationContext();
        // From here on getInstance and getInstances return this object instead of null or a
        // separately constructed one.
        this.app = this;
        // Registration is what lets onEventJpush receive EventBusJpush posts; nothing here
        // unregisters it.
        EventBus.getDefault().register(this);
        UserConfigs.init(this);
        AmapConfig.init(this);
        AppConfig.init(this);
        // The return value is unused; the call only triggers whatever getInstance sets up at
        // startup.
        RetrofitUtil.getInstance();
        InitService.start(this);
        JobInitService.start(this);
        CrashHandler.getInstance().init(getAppContext());
        // Builds a Logger format with no thread info and no method-stack lines, routed through
        // LogCatStrategy.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (可选)是否显示线程信息。默认值为true
                .methodCount(0)// (可选)要显示的方法行数。默认值2
                .methodOffset(7)        // (可选)隐藏内部方法调用到偏移量。默认值5
                .logStrategy(new LogCatStrategy())// (可选)更改要打印的日志策略。默认LogCat
                .tag("fengchao-okhtt")   // (可选)每个日志的全局标记。默认PRETTY_LOGGER
                .build();
        // isLoggable always returns false, so Logger prints nothing through this adapter for any
        // priority or tag.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy)
        {
            public boolean isLoggable(int priority, String tag)
            {
                return false;
            }
        });
    }

    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
    }

    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }


    private Handler mHandler = new Handler()
    {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

            }
        }
    };

    /**
     * Android calls onTerminate only in emulated process environments, so this line is not
     * expected to print on real devices.
     */
    public void onTerminate()
    {
        super.onTerminate();
        System.out.println("MyApplication------------------------------onTerminate");
    }

    public void onLowMemory()
    {
        super.onLowMemory();
        System.out.println("MyApplication------------------------------onLowMemory");
    }

    /**
     * Dispatches on the request code; each handled code returns early when no user is logged in,
     * and any other code falls through the switch with no action.
     */
    @Subscribe
    public void onEventJpush(EventBusJpush event)
    {
        switch (event.getRequestCode())
        {
            // Code 200: a ChargeIngActivity on top gets pushShowPullGunAction, and any other
            // BaseActivity gets pushShowPullGun with the same order and charging ids.
            case 200:
                if (UserConfigs.isUserLogin(getAppContext()) == false)
                {
                    return;
                }

                System.out.println("ChargeIngActivity-------------------------onEventJpush");
                // currentActivity() returns null if the stack is empty or was never created, so a
                // push that arrives before any BaseActivity is added is ignored here.
                BaseActivity baseActivity = (BaseActivity) currentActivity();
                if (baseActivity == null)
                {
                    break;
                }
                System.out.println("----------------------------name=" + baseActivity.getClass().getSimpleName());
                // Checks the concrete type so the charging screen uses its own handler instead of
                // the BaseActivity one.
                if (baseActivity instanceof ChargeIngActivity)
                {
                    ChargeIngActivity chargeIngActivity = (ChargeIngActivity) baseActivity;
                    chargeIngActivity.pushShowPullGunAction(event.getOrderId(), event.getOrderChargingId());
                } else
                {
                    // Reads the stack top again; it is the same object as baseActivity unless the
                    // stack changed in between.
                    currentActivity().pushShowPullGun(event.getOrderId(), event.getOrderChargingId());
                }

                break;

            // Code 212 passes only the order id; on the non-charging path the current activity is
            // also passed as the second argument.
            case 212:
                if (UserConfigs.isUserLogin(getAppContext()) == false)
                {
                    return;
                }

                System.out.println("-------------------------MyApplications_charge_record_upload");
                BaseActivity baseActivity212 = (BaseActivity) currentActivity();
                if (baseActivity212 == null)
                {
                    break;
                }
                System.out.println("----------------------------name=" + baseActivity212.getClass().getSimpleName());
                if (baseActivity212 instanceof ChargeIngActivity)
                {
                    ChargeIngActivity chargeIngActivity = (ChargeIngActivity) baseActivity212;
                    chargeIngActivity.pushGoChargingPay(event.getOrderId());
                } else
                {
                    currentActivity().pushGoChargingPay(event.getOrderId(), currentActivity());
                }
                break;

            // Code 214 acts only when a ChargeIngActivity is on top; with any other activity on
            // top the event is logged and dropped.
            case 214:

                if (UserConfigs.isUserLogin(getAppContext()) == false)
                {
                    return;
                }
                System.out.println("-------------------------MyApplications_finish_charge_exception");
                BaseActivity baseActivity214 = (BaseActivity) currentActivity();
                if (baseActivity214 == null)
                {
                    break;
                }
                System.out.println("----------------------------name=" + baseActivity214.getClass().getSimpleName());
                if (baseActivity214 instanceof ChargeIngActivity)
                {
                    ChargeIngActivity chargeIngActivity = (ChargeIngActivity) baseActivity214;
                    chargeIngActivity.pushKnowException(event.getOrderId());
                }
                break;

            // Code 401 does not pick its target from the stack: it prints the stack's class names,
            // then asks AppUtils for the current Activity and shows the logout dialog only if that
            // is a BaseActivity.
            case 401:
                if (UserConfigs.isUserLogin(getAppContext()) == false)
                {
                    return;
                }
                System.out.println("-------------------------onEventJpush");
                ActivityManager activityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
                activityManager.getRunningTasks(1).get(0).topActivity.getClass();


                // Skips the loop when activityStack is null, as it is if no activity has been added or
                // removed yet.
                for (int i = 0; activityStack != null && i < activityStack.size(); i++)
                {
                    System.out.println("-------------------------activityStack onEventJpush" + activityStack.get(i).getClass().getSimpleName());
                }

                Activity activity = AppUtils.getCurrentActivity();
                if (activity != null)
                {
                    System.out.println("---------onEventJpush---" + activity.getClass().getSimpleName());
                } else
                {
                    System.out.println("---------onEventJpushcurrentActivity is null---");
                }

                // instanceof is false for null, so a null result from AppUtils skips the dialog.
                if (activity instanceof BaseActivity)
                {
                    //保证只有一个注冊對話框
                    BaseActivity baseActivity401 = (BaseActivity) activity;
                    baseActivity401.showLogoutDialog();
                }
                break;

        }
    }


    /**
     * Under the class lock, returns the instance set in onCreate; if none is set yet, it
     * constructs a new MyApplication and stores it in app, so later calls to either getter return
     * that object.
     */
    public static MyApplication getInstances()
    {
        synchronized (MyApplication.class)
        {
            if (app == null)
            {
                app = new MyApplication();
            }
        }
        return app;
    }

    /**
     * Unsynchronized read of the field set in onCreate; null before then.
     */
    public static MyApplication getInstance()
    {
        return app;
    }

    @Deprecated
    public BaseActivity currentActivity()
    {
        // Returns null when the stack is empty or was never created.
        if (activityStack == null || activityStack.isEmpty())
        {
            return null;
        }
        // lastElement is the most recently added entry, the top of the stack.
        BaseActivity activity = activityStack.lastElement();
        return activity;

    }

    // 结束当前Activity（堆栈中最后一个压入的）
    public void finishActivity()
    {

        // Throws when the stack is empty or was never created.
        BaseActivity activity = activityStack.lastElement();
        // Delegates to the overload, which drops the activity from the stack before finishing it.
        finishActivity(activity);

    }

    // 结束指定的Activity
    @Deprecated
    public void finishActivity(BaseActivity activity)
    {
        // A null argument is ignored; otherwise the entry is removed before finish is called, so
        // currentActivity stops returning it while it is still finishing.
        if (activity != null)
        {
            activityStack.remove(activity);
            activity.finish();
        }
    }


    public long getStart_time()
    {
        return start_time;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public long getStart_elapsedRealtime()
    {
        return start_elapsedRealtime;
    }

    public void setStart_elapsedRealtime(long start_elapsedRealtime)
    {
        this.start_elapsedRealtime = start_elapsedRealtime;
    }


    /**
     * Initializes the TinkerPatch SDK only when TinkerPatchApplicationLike yields an instance, and
     * does nothing otherwise.
     */
    private void initTinkerPatch()
    {
        System.out.println("--------------------------initTinkerPatch=true");
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        if (tinkerApplicationLike != null)
        {
            // 初始化TinkerPatch SDK
            TinkerPatch.init(tinkerApplicationLike).reflectPatchLibrary().setPatchRollbackOnScreenOff(true).setPatchRestartOnSrceenOff(true).fetchPatchUpdate(true);
            // These TinkerPatch.with() calls follow init inside the same check, so they run only
            // once the SDK has been set up.
            Log.d("initTinkerPatch", "Current patch version is " + TinkerPatch.with().getPatchVersion());
            // Starts periodic patch-update polling on top of the fetchPatchUpdate call in the init
            // chain.
            TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
        }
    }

}
