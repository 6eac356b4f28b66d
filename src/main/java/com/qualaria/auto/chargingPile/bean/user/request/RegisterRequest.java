/*
 * Builds the body of a register request. The caller passes the phone number, password, SMS type,
 * code and registration channel. The constructor reads the device and push fields once, from
 * PhoneUtil, SystemUtils, AppUtils and UserConfigs, so each request reflects the device state at
 * the moment it was built.
 */
package com.qualaria.auto.chargingPile.bean.user.request;

import android.content.Context;

import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.SystemUtils;

/**
 * Request body for registering with phone, SMS code and password; the device and push fields are
 * filled as LoginRequest fills them, since a successful register signs the user in.
 */
public class RegisterRequest {
    private String telephone;
    private String password;
    /**
     * SMS type the code was sent for (1 = register)
     */
    private int handleType;
    private String vcode;
    private int regChannel;

    private String deviceToken;
    private int deviceType;
    private String deviceName;
    private String deviceInfo;
    private String deviceVersion;
    private int pushMode;
    private int soundFlag;
    private int shakeFlag;
    private String termId;
    private String jgregId;
    private boolean root;
    private int pushFlag;
    private String pushSetting;
    private String channel;

    /**
     * The application context is used for the version, debug and ringer lookups. The channel
     * meta-data is read through the context as given.
     */
    public RegisterRequest(Context context, String telephone, String password, int handleType, String vcode, int regChannel) {
        this.telephone = telephone;
        this.password = password;
        this.handleType = handleType;
        this.vcode = vcode;
        this.regChannel = regChannel;
        Context app = context.getApplicationContext();
        deviceToken = PhoneUtil.getDeviceUUID();
        deviceType = 3;
        deviceName = SystemUtils.getSystemModel();
        deviceInfo = SystemUtils.getDeviceBrand();
        deviceVersion = AppUtils.getVersionName(app);
        // pushMode is 1 when the installed app is a debug build, and 2 otherwise.
        pushMode = PhoneUtil.isApkInDebug(app) ? 1 : 2;
        // The ringer mode is fetched twice, once for the sound flag and once for the shake flag.
        soundFlag = PhoneUtil.getRingerMode(app).getSound();
        shakeFlag = PhoneUtil.getRingerMode(app).getShake();
        // termId and deviceToken both come from getDeviceUUID.
        termId = PhoneUtil.getDeviceUUID();
        jgregId = UserConfigs.getJPushId();
        root = PhoneUtil.isRoot();
        pushFlag = 1;
        // The channel is the manifest meta-data value stored under "UMENG_CHANNEL".
        channel = AppUtils.getAppMetaData(context, "UMENG_CHANNEL");
        // pushSetting is set to an empty string rather than left null.
        pushSetting = "";
    }
}
