package com.qualaria.auto.chargingPile.module.account.login.view.activity;

/**
 * Listener type of LoginActivity's signupListener field, which nothing sets or calls.
 */
public interface OnLoginListener {
}
