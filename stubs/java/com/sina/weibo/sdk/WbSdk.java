// Stand-in for the Weibo SDK's WbSdk, written from this app's callers.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Weibo sign-in and share are a remote service that is not rebuilt: there is nothing to set up. */
public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
