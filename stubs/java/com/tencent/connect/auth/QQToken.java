// Stand-in for the Tencent QQ SDK's QQToken, written from this app's callers.
package com.tencent.connect.auth;

/** The QQ account and access token a request is made for. */
public class QQToken {
    private final String openId;
    private final String accessToken;

    public QQToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
