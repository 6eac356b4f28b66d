/*
 * Adapts RxJava callbacks to a simpler contract: subclasses implement onSuccess, and errors are
 * routed by type to overridable hooks. An optional BaseActivity is only told to hide its progress
 * bar, on completion or on error; nothing here shows it. In onError, onException runs first, then
 * exactly one of onNetworkException, onDX168Exception, a log line or onUnknownException.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import android.text.TextUtils;
import android.util.Log;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.DX168Exception;
import com.qualaria.auto.chargingPile.http.exception.GsonFormatException;
import com.qualaria.auto.chargingPile.http.exception.MessageException;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> extends ErrorObserver<T> {

    protected BaseActivity activity;


    public BaseObserver(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseObserver() {
    }


    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        //gson解析异常
        try {
            // Any exception from onSuccess, not only a parsing failure, is caught below and
            // swallowed, so the stream continues and onError is not called for it.
            onSuccess(t);
        } catch (Exception e) {
            onGsonFormatError();
            // Posted to the default EventBus after the hook, for every caught exception.
            EventBus.getDefault().post(new EventBusCustom(145));
            System.out.println("-------------------onNext Error");
            if (e.getCause() != null) {
                System.out.println(e.getCause().toString());
            }
            if (e.getMessage() != null) {
                System.out.println(e.getMessage());
            }
            e.printStackTrace();
        }

    }

    protected void onGsonFormatError() {

    }

    public void onComplete() {
        super.onComplete();
        if (activity != null) {
            activity.showProgressBar(false);
        }
    }


    @Override
    public void onError(Throwable e) {
        System.out.println("---------------onError");
        if (activity != null) {
            activity.showProgressBar(false);
        }

        // Runs first for every error, so an override also sees failures that the branches below
        // only log.
        onException(e);

        // Sits outside the if-chain, so a GsonFormatException also goes on to one branch below.
        if (e instanceof GsonFormatException) {
            onGsonFormatException(e);
        }

        // Tests e itself; a network failure wrapped as another exception's cause is not unwrapped
        // here.
        if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof TimeoutException
                || e instanceof UnknownHostException) {
            onNetworkException(e);
        } else if (e instanceof DX168Exception) {
            onDX168Exception((DX168Exception) e);
        } else if (e instanceof MessageException) {
            Log.e("MessageException", ((MessageException) e).getCode() + "   " + e.getMessage());
        } else {
            onUnknownException(e);
        }
    }

    /**
     * Gson解析异常
     *
     * @param e
     */
    private void onGsonFormatException(Throwable e) {
        System.out.println("----------------------------------onGsonFormatException");

    }


    /**
     * 业务逻辑错误，返回错误码
     *
     * @param e
     */
    public void onDX168Exception(DX168Exception e) {
        // Override to act on the code; the base version only prints the trace.
        e.printStackTrace();
        int code = e.getCode();

    }

    /**
     * 未知异常
     */
    public void onUnknownException(Throwable e) {
        e.printStackTrace();
        Log.e("Activity", "onUnknownException: " + e.toString());
    }

    /**
     * 网络异常
     */
    public void onNetworkException(Throwable e) {
        e.printStackTrace();

        // 没有Okhttp的网络异常信息
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtils.showShort("网络连接失败，请检查网络");
            Log.e("Activity", "请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort("系统繁忙，请稍后重试");
            Log.e("Activity", "服务器连接超时");
        } else {
            // A TimeoutException lands here; a null or empty message ends handling with no toast.
            if (TextUtils.isEmpty(e.getMessage())) {
                return;
            }
            // Only these two exact messages show a toast.
            if (e.getMessage().equals("HTTP 401 Unauthorized")) {
                ToastUtils.showShort("系统繁忙，请稍后重试");
                Log.e("Activity", "没有该权限");
            } else if (e.getMessage().equals("timeout")) {
                ToastUtils.showShort("系统繁忙，请稍后重试");
                Log.e("Activity", "服务器连接超时");
            }
        }
    }

    public void onException(Throwable e) {
    }
}
