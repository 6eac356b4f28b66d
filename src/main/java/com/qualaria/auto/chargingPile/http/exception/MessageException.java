package com.qualaria.auto.chargingPile.http.exception;

/**
 * A reply whose message is meant for the user, with the server's code.
 */
public class MessageException extends Exception {
    private int code;

    /**
     * The server's code is kept apart from the user-facing message and read back through getCode.
     */
    public MessageException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
