/*
 * Callback pair reporting a permission check's outcome, with denied permission names.
 */
package com.qualaria.auto.chargingPile.module.home;

import java.util.List;

/**
 * 权限检查回调接口
 */
public interface CheckPermissionsListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
