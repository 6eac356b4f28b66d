package com.qualaria.auto.chargingPile.utils;

import android.content.Context;

/**
 * Permission checker bound to a context (LoginActivity only creates it).
 */
public class PermissionsChecker {

    private final Context mContext;

    /**
     * Keeps the given context for as long as this object lives.
     */
    public PermissionsChecker(Context context) {
        mContext = context;
    }
}
