// Stand-in for the Tencent QQ SDK's UserInfo, written from this app's callers.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks QQ for the signed-in user's profile; the service is not rebuilt, so it answers onError,
 * unless a test's own call to setProfile gave one.
 */
public class UserInfo {

    private static volatile String profileNickname;

    /** For tests: the nickname later profile requests answer with; null makes them fail. */
    public static void setProfile(String nickname) {
        profileNickname = nickname;
    }

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profileNickname == null) {
                    listener.onError(new UiError(-1, "QQ is not available", null));
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    // Only three fields, two of them empty; QQ's real profile carries more.
                    profile.put("nickname", profileNickname).put("gender", "").put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
