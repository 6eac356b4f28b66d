/*
 * Checked exception carrying only a message; BaseObserver.onError logs it separately.
 */
package com.qualaria.auto.chargingPile.http.exception;

public class GsonFormatException extends Exception {
    public GsonFormatException(String message) {
        super(message);
    }
}
