// Stand-in for the Weibo SDK's AuthInfo, written from this app's callers.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect address and asked permissions; unused, as no service is reached. */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
