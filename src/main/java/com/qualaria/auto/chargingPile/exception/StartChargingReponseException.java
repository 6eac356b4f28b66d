package com.qualaria.auto.chargingPile.exception;

/**
 * Reported to the crash log when the server refuses to start charging.
 */
public class StartChargingReponseException extends Exception {
    /**
     * The message is passed straight to Exception, and no cause is kept.
     */
    public StartChargingReponseException(String message) {
        super(message);
    }
}
