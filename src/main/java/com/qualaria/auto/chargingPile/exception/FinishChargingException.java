package com.qualaria.auto.chargingPile.exception;

/**
 * Reported to the crash log when a push says charging ended abnormally.
 */
public class FinishChargingException extends Exception {
}
