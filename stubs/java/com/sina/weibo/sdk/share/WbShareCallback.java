// Stand-in for the Weibo SDK's WbShareCallback, written from this app's callers.
package com.sina.weibo.sdk.share;

/** Answer of a Weibo share. */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
