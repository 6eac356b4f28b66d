/*
 * Same callback contract as BaseObserver, with three differences. The progress bar is hidden on
 * every onNext before onSuccess runs. Exceptions thrown by onSuccess are only printed, with no
 * hook or event. onError classifies the exception one level above the innermost cause rather than
 * e itself. onException runs first for every error, then exactly one handler branch.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import android.text.TextUtils;
import android.util.Log;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.http.DX168Exception;
import com.qualaria.auto.chargingPile.http.exception.MessageException;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class NormalObserver<T> extends ErrorObserver<T> {

    private BaseActivity baseActivity;

    public NormalObserver(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public NormalObserver() {

    }

    /**
     * 返回T
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        // Runs for each item, so when there are several emissions the bar is already hidden after
        // the first.
        if (baseActivity != null) {
            baseActivity.showProgressBar(false);
        }

        //gson解析异常
        try {
            // Exceptions from onSuccess are swallowed after printing, so the stream keeps going
            // and onError never sees them.
            onSuccess(t);
        } catch (Exception e) {
            if (e.getCause() != null) {
                System.out.println(e.getCause().toString());
            }
            if (e.getMessage() != null) {
                System.out.println(e.getMessage());
            }
            e.printStackTrace();
        }

    }

    public void onComplete() {
        super.onComplete();
        if (baseActivity != null) {
            baseActivity.showProgressBar(false);
        }
    }


    @Override
    public void onError(Throwable e) {
        if (baseActivity != null) {
            baseActivity.showProgressBar(false);
        }

        onException(e);

        // 取最内层原因的上一层异常（没有原因时为自身）
        Throwable throwable = e;
        // Example: for A caused by B caused by C, the loop ends with cause = C and throwable = B.
        // For A caused by B it gives A, and with no cause it gives e. So when e has any cause, the
        // innermost exception is never the one classified.
        Throwable cause = e;
        while (cause.getCause() != null) {
            throwable = cause;
            cause = cause.getCause();
        }

        if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException
                || throwable instanceof UnknownHostException) {
            onNetworkException(throwable);
        } else if (throwable instanceof DX168Exception) {
            onDX168Exception((DX168Exception) throwable);
        } else if (throwable instanceof MessageException) {
            Log.e("MessageException", ((MessageException) throwable).getCode() + "   " + throwable.getMessage());
        } else {
            onUnknownException(throwable);
        }
    }

    /**
     * 业务逻辑错误，返回错误码
     *
     * @param e
     */
    public void onDX168Exception(DX168Exception e) {
        e.printStackTrace();
    }

    /**
     * 未知异常
     */
    public void onUnknownException(Throwable e) {
        e.printStackTrace();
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
            // A TimeoutException lands here; a null or empty message returns with no toast.
            if (TextUtils.isEmpty(e.getMessage())) {
                return;
            }
            if (e.getMessage().equals("HTTP 401 Unauthorized")) {
                ToastUtils.showShort("系统繁忙，请稍后重试");
                Log.e("Activity", "没有该权限");
            } else if (e.getMessage().equals("timeout")) {
                ToastUtils.showShort("系统繁忙，请稍后重试");
                Log.e("Activity", "服务器连接超时");
            }
        }
    }

    /**
     * Empty hook, called with the original e before the cause chain is walked.
     */
    public void onException(Throwable e) {
    }
}
