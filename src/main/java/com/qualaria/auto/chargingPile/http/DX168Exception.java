package com.qualaria.auto.chargingPile.http;

/**
 * A business error the server answered with: a non-zero code and its message.
 */
public class DX168Exception extends Exception {
    /**
     * The server's business code, not an HTTP status. It is set only in the constructor.
     */
    private int code;

    public DX168Exception(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
