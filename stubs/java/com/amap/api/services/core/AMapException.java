// Stand-in for the AMap search SDK's AMapException (com.amap.api.services.core), written from the app's callers.
package com.amap.api.services.core;

/** The outcome of a search: code 1000 is success. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
