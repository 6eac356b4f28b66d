// Stand-in for the Weibo SDK's AccessTokenKeeper, written from this app's callers.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Keeps a Weibo token in the app's preferences. */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
