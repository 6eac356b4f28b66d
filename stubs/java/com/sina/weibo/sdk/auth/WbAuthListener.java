// Stand-in for the Weibo SDK's WbAuthListener, written from this app's callers.
package com.sina.weibo.sdk.auth;

/** Answer of a Weibo sign-in. */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
