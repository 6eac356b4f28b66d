// Stand-in for the Tencent QQ SDK's Tencent entry class, written from this app's callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in and share are a remote service that is not rebuilt: a sign-in is answered with
 * onCancel (unless a test's own call to setSignIn gave an account) and a share with onError, on
 * the main thread, as if the QQ page were left.
 */
public class Tencent {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile String signInOpenId;
    private static volatile String signInAccessToken;

    /** For tests: the QQ account later sign-ins answer with; a null openId makes them cancel. */
    public static void setSignIn(String openId, String accessToken) {
        signInOpenId = openId;
        signInAccessToken = accessToken;
    }

    private String openId;
    private String accessToken;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ page was opened, so no result comes back through an activity. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (signInOpenId == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("openid", signInOpenId).put("access_token", signInAccessToken).put("expires_in", 7776000);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is ignored, unlike the SDK, which keeps the token's expiry.
        this.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShareFailed(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShareFailed(listener);
    }

    private static void answerShareFailed(final IUiListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ is not available", null));
            }
        });
    }
}
