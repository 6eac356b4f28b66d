/*
 * Marks a failed image upload; it extends Throwable directly and adds no state.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.exception;

public class UploadImageFailedException extends Throwable {
}
