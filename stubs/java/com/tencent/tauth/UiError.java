// Stand-in for the Tencent QQ SDK's UiError, written from this app's callers.
package com.tencent.tauth;

/** An error answered to an IUiListener. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
