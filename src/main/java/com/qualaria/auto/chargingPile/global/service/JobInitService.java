/*
 * Queues a piece of work through JobIntentService under a fixed job id, and when the work arrives
 * in onHandleWork it only logs it. Every other override logs its callback name and then defers to
 * the base class, so scheduling, stopping and rescheduling behave as JobIntentService defines
 * them.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.qualaria.auto.chargingPile.utils.LogUtils;

public class JobInitService extends JobIntentService {
    private Class clazz = JobInitService.class;
    /**
     * The job id must be the same on every enqueueWork call for this class; String.hashCode is
     * specified by Java, so the class name hashes to the same int on every run.
     */
    private static final int JOB_ID = JobInitService.class.getName().hashCode();


    /**
     * 启动service
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JobInitService.class);
        // The action is a plain label; onHandleWork does not read it.
        intent.setAction("JobInitService");
        // Starts through enqueueWork so the work is queued on every platform version.
        enqueueWork(context, JobInitService.class, JOB_ID, intent);
    }

    public JobInitService() {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroy();
    }

    @Override
    public void setInterruptIfStopped(boolean interruptIfStopped) {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.setInterruptIfStopped(interruptIfStopped);
    }

    @Override
    public boolean isStopped() {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        return super.isStopped();
    }

    @Override
    public boolean onStopCurrentWork() {
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
        return super.onStopCurrentWork();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Runs on a background thread; returning ends this work item, and the service stops once
        // the queue is empty.
        LogUtils.s(clazz, Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
