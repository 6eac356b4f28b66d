/*
 * Runs start-up work off the main thread: start() sends an intent carrying
 * ACTION_INIT_WHEN_APP_CREATE, IntentService queues it and hands it to onHandleIntent on its
 * worker thread, and that method launches LocationService through an RxJava source subscribed on
 * the io scheduler. The other lifecycle overrides only log through LogUtils.s before or after
 * delegating, so the queueing, and the stopping of the service once it has handled its queued
 * intents, stay with IntentService.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qualaria.auto.chargingPile.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InitService extends IntentService {
    public static final String ACTION_INIT_WHEN_APP_CREATE = "com.qualaria.auto.chargingPile.service.create";
    private Class clazz =InitService.class;
    boolean isDebugLeakCanary = false;


    public InitService() {
        // IntentService uses this string as the name of its worker thread, and the platform
        // creates the service through this no-argument constructor.
        super("ACTION_INIT_WHEN_APP_CREATE");
    }
    public InitService(String name) {
        super(name);
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }



    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // The base onStart is what posts the intent to the worker queue, so this super call must
        // stay.
        super.onStart(intent, startId);
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        // IntentService returns null here, so the service can only be started, not bound.
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        // The base result decides restart behaviour; since setIntentRedelivery is not called, it
        // is START_NOT_STICKY, so a killed process drops pending intents.
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action do nothing here, and the worker just finishes.
            if (action.equals(ACTION_INIT_WHEN_APP_CREATE)) {
                LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName() + "init");
                startLocation();

                LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName() + "init delay");

                System.out.println("------------onCreate begin onHandleIntent "+System.currentTimeMillis());
            }

        }
    }

    /**
     * 创建监听定位
     */
    private void startLocation() {
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        Intent intent = new Intent(getApplicationContext(), LocationService.class);
                        startService(intent);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
    /*
     * 关闭定位
     */
    private void stopLocation() {
        stopService(new Intent(getApplicationContext(),LocationService.class));
    }


}
