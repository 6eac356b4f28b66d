/*
 * Process-wide store for the signed-in user: one UserEntity is held statically and mirrored as
 * JSON in SharedPreferences. init must run first, since it sets the context and preference handle
 * that the write methods use without a check. Each refresh method edits the object from getUser
 * and funnels through refreshUserInfo, which sets the crash-report user id and commits the JSON.
 * Login state is judged only by a non-empty Token. Also derives a device id, the app version name
 * and a cached push registration id.
 */
package com.qualaria.auto.chargingPile.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.utils.ReflectUtil;

import java.util.UUID;

public class UserConfigs {

    private static Context mContent;
    /**
     * Null before init, when nothing is stored, after a parse failure, or after a logout with no
     * telephone.
     */
    private static UserEntity mUserEntity;
    private static SharedPreferences sharedPreference;
    private static Gson gson = new Gson();

    /**
     * 初始化用户信息
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        mContent = context.getApplicationContext();
        sharedPreference = context.getSharedPreferences("UserConfigsFile", Context.MODE_PRIVATE);
        // A missing key yields null, which isEmpty treats like an empty string, so mUserEntity
        // stays as it was.
        String userJson = sharedPreference.getString("USER_CONFIG_KEY_USER_JSON", null);
        if (!TextUtils.isEmpty(userJson)) {
            try {
                mUserEntity = gson.fromJson(userJson, UserEntity.class);
            } catch (Exception e) {
                mUserEntity = null;
            }
        }
    }

    /**
     * Never returns null; a fresh empty entity is held but not saved until some refresh writes it.
     */
    public static synchronized UserEntity getUser() {
        if (mUserEntity == null) {
            mUserEntity = new UserEntity();
            return mUserEntity;
        } else {
            return mUserEntity;
        }
    }

    /**
     * 刷新本地临时change的手机号码
     *
     * @param telephone
     */
    public static void refreshTelephoneTemp(String telephone) {
        UserEntity user = getUser();
        user.telephoneTemp = telephone;
        refreshUserInfo(user);
        // Reads the stored JSON back only to log it next to the held entity.
        String userJson = sharedPreference.getString("USER_CONFIG_KEY_USER_JSON", null);
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx-------refreshTelephoneTemp===" + userJson + "mUserEntity=" + mUserEntity);
    }

    /**
     * 刷新用户的Token
     *
     * @param token
     */
    private static void refreshUserToken(String token) {
        // Null or empty tokens are ignored, so an existing token is never blanked by this path.
        if (token == null || TextUtils.isEmpty(token)) {
            return;
        }
        UserEntity user = getUser();
        user.Token = token;
        Log.e("UserConfigs", "refreshUserToken: userInfo");
        refreshUserInfo(user);
    }

    /**
     * 刷新用户UserId和token和Telephone
     *
     * @param registerBean
     */
    public static void refreshTokenAndUserInfo(RegisterBean registerBean, String mTelephone) {
        // registerBean must not be null. The token is stored and committed first; the other fields
        // then go on the same held object and are committed again.
        refreshUserToken(registerBean.token);
        UserEntity user = getUser();
        user.telephone = mTelephone;
        user.userId = registerBean.userId;
        user.newGift = registerBean.newGift;
        user.firstCharging = registerBean.firstCharging;
        // Clears any pending telephone change once the login number is confirmed.
        user.telephoneTemp = "";
        refreshUserInfo(user);

    }

    /**
     * 刷新用户信息
     *
     * @param user
     */
    public static void refreshUserInfo(UserEntity user) {
        if (user == null) {
            return;
        }
        if (mUserEntity == null) {
            mUserEntity = new UserEntity();
        }
        // The crash-report id comes from the held entity before fieldCopy; callers passing the
        // object from getUser have already edited it, and an empty number reports as "no".
        String m_telephone = UserConfigs.getTelephone();
        String m_bugly_id = TextUtils.isEmpty(m_telephone) ? "no" : m_telephone;
        CrashReport.setUserId(m_bugly_id);
        ReflectUtil.fieldCopy(mUserEntity, user);
        // commit blocks until the JSON is on disk.
        sharedPreference.edit().putString("USER_CONFIG_KEY_USER_JSON", gson.toJson(mUserEntity)).commit();
    }

    /**
     * 用户注销
     */
    public static void userLoginOut() {
        // With a known telephone, the entity is rebuilt from that number alone, so the next login
        // can show it; otherwise the stored JSON is blanked and the field dropped.
        if (mUserEntity != null && mUserEntity.telephone != null && !TextUtils.isEmpty(mUserEntity.telephone)) {
            mUserEntity = new UserEntity(mUserEntity.telephone);
            sharedPreference.edit().putString("USER_CONFIG_KEY_USER_JSON", gson.toJson(mUserEntity)).commit();
        } else {
            sharedPreference.edit().putString("USER_CONFIG_KEY_USER_JSON", "").commit();
            mUserEntity = null;
        }
        // Also blanks the saved station search text on every logout.
        mContent.getSharedPreferences("file_station_search", 0).edit().putString("key_station_search", "").commit();

    }

    /**
     * 用户是否已经登录
     *
     * @param activity
     * @return
     */
    public static boolean isUserLogin(Context activity) {
        // The context argument is unused; only a non-null, non-empty Token counts as logged in.
        if (mUserEntity == null || mUserEntity.Token==null || mUserEntity.Token.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isUserGoLogin(Context activity) {
        if (mUserEntity == null || mUserEntity.Token==null || mUserEntity.Token.equals("")) {
            // Same test as isUserLogin, but opens the login screen before returning false.
            LoginActivity.show(activity, true);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 获取设备唯一码
     *
     * @return 设备唯一码
     */
    public static String getDeviceUUID() {
        // The id is built as "35" followed by one or two digits per build field. For example,
        // BOARD length 7 gives "7" and DEVICE length 12 gives "12" (it uses modulo 100), so the
        // string starts "35712…". The UUID's high half is this string's hashCode, so it repeats
        // for equal lengths.
        String mod = "35";
        // each length is appended as digits, not summed
        mod += "" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 100 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;

        String serial;
        try {
            // Needs init first, since mContent is set there.
            WifiManager wifi = (WifiManager) mContent.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String macAddress = info.getMacAddress();
            if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
                // Prefers the Wi-Fi MAC as the low half; the high half is always the hash of mod.
                // Android 6 and later hide the MAC behind 02:00:00:00:00:00, which is no id.
                return new UUID(mod.hashCode(), macAddress.hashCode()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when there is no real MAC or the Wi-Fi lookup throws.
        serial = Build.SERIAL;
        // The serial's hashCode becomes the low half, so the id stays fixed for a device as long
        // as the build values and serial do.
        return new UUID(mod.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 获取版本号(版本名)
     *
     * @return 当前应用的版本号(版本名)
     */
    public static String getVersionCode() {
        String version = "1";
        try {
            // The flag only asks for configuration data; only versionName is read.
            PackageInfo info = (PackageInfo) mContent.getApplicationContext().getPackageManager().getPackageInfo(mContent.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
            // Keeps the text before the first "-", so "2.3.1-beta" becomes "2.3.1". A lookup
            // failure returns "1", while a null versionName throws at split and returns null.
            version = version.split("-")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    //***************** get **********************************************

    public static String getToken() {
        // Never null: an unset token comes back as an empty string.
        if (getUser().Token == null) {
            return "";
        } else {
            return getUser().Token;
        }
    }

    public static String getTelephone() {
        if (getUser().telephone == null) {
            return "";
        } else {
            return getUser().telephone;
        }
    }

    public static Integer getUserId() {
        if (getUser().userId == null) {
            // An unset id is reported as 0.
            return 0;
        } else {
            return getUser().userId;
        }
    }

    /**
     * Asks the push SDK only when no id is cached and saves the result through refreshUserInfo. An
     * empty answer is stored too, so the next call asks again.
     */
    public static String getJPushId() {
        UserEntity user = getUser();
        if (user.jgregId == null || TextUtils.isEmpty(user.jgregId)) {
            user.jgregId = JPushInterface.getRegistrationID(MyApplication.getAppContext());
            UserConfigs.refreshUserInfo(user);
            System.out.println("j===" + user.jgregId);
        } else {
            System.out.println("j local===" + user.jgregId);
        }
        return user.jgregId;
    }

}
