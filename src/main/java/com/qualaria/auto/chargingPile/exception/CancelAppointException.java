package com.qualaria.auto.chargingPile.exception;

/**
 * Reported to the crash log when a push says the appointment was cancelled.
 */
public class CancelAppointException extends Exception {
}
