// Stand-in for the Weibo SDK's WbShareHandler, written from this app's callers.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Weibo share is a remote service that is not rebuilt: a message is not sent anywhere, and the
 * result handed back to the activity is a failure.
 */
public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
