package com.qualaria.auto.chargingPile.bean;

/**
 * Common reply envelope: code 0 means success, message is the server's text, data the payload.
 */
public class BaseBean<T> {
    /**
     * Check code before reading data. Any code other than 0 is a failure, and message says why.
     */
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
