package com.qualaria.auto.chargingPile.module.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

/**
 * Base of the screens that take photos (camera and storage permissions): checkPermissionDialog
 * tells the user a permission is missing and offers the app's settings page to grant it.
 */
public abstract class PermissionMActivity extends BaseActivity {

    protected void checkPermissionDialog() {
        new CommonBuilderDialog.Builder(mContext)
                .setMessage("缺少相机和存储权限，请在设置中开启")
                .setPrompt(true)
                .setIsOne(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The dialog is dismissed first so it is not still showing when the user comes
                    // back from settings.
                    dialog.dismiss();
                    // The package-scheme URI opens this app's own details page, where camera and
                    // storage can be granted.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
