// Stand-in for the Tencent QQ SDK's IUiListener, written from this app's callers.
package com.tencent.tauth;

/** Answer of a QQ sign-in, user-info or share request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
