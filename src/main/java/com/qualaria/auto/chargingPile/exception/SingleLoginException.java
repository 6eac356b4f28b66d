package com.qualaria.auto.chargingPile.exception;

/**
 * Reported to the crash log when a push says the account signed in elsewhere.
 */
public class SingleLoginException extends Exception {
}
