/*
 * A started-only service whose callbacks just log their names through LogUtils.s; onBind returns
 * null, so clients cannot bind to it.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qualaria.auto.chargingPile.utils.LogUtils;

public class LoginService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.s(LoginService.class, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.s(LoginService.class, Thread.currentThread().getStackTrace()[2].getMethodName());
        // Service's default result, START_STICKY, lets the system recreate the service after its
        // process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.s(LoginService.class, Thread.currentThread().getStackTrace()[2].getMethodName());
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtils.s(LoginService.class, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroy();
    }
}
