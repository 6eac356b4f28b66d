package com.qualaria.auto.chargingPile.exception;

/**
 * Reported to the crash log on each start-charging request.
 */
public class StartChargingException extends Exception {
    /**
     * The message is the only detail kept, and no cause is attached.
     */
    public StartChargingException(String message) {
        super(message);
    }
}
