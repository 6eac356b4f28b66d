package com.qualaria.auto.chargingPile.config;

import android.content.Context;
import android.text.TextUtils;

import com.qualaria.auto.chargingPile.BuildConfig;
import com.qualaria.auto.chargingPile.config.entity.ServerEntityRaw;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings: the server list, the server in use and the debug switches.
 * The server address comes from the system property "server.url" (default
 * http://127.0.0.1:8080/, the stand-in server on this machine); it must end with "/".
 */
public class AppConfig {
    public static final String KEY_SERVER_URL = "server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * 显示日志悬浮窗
     */
    public static boolean isDebugLog = false;
    /**
     * 推送调试：json在通知正文里而不是extras里
     */
    public static boolean isDebugJpush = false;
    /**
     * 错误码用本地文案表（raw）代替服务端message
     */
    public static boolean isDebugErrorCode = false;
    /**
     * 手机号校验结果弹toast
     */
    public static boolean isDebugShowPhoneToast = false;
    public static boolean isDebugChargeEN = BuildConfig.isDebugChargeType;

    private static List<ServerEntityRaw> mServerList;
    private static String mServerUrl;
    private static ServerEntityRaw mServerBean;

    public static synchronized void init(Context context) {
        // ServerConfig has to be initialised before its saved server is read below.
        ServerConfig.init(context);
        // Fills the list, so index 0 exists for the fallback branch.
        getmServerList();
        // A server picked earlier on the switch screen (saved by ServerConfig) wins over the setting.
        ServerEntityRaw saved = ServerConfig.getServerConfig();
        // The saved server counts only in builds with isChangeServer. Every other build uses the
        // first list entry.
        if (BuildConfig.isChangeServer && !TextUtils.isEmpty(saved.getServerUrl())) {
            setmServerBean(saved);
            setmServerUrl(saved.getServerUrl());
        } else {
            setmServerBean(mServerList.get(0));
            setmServerUrl(mServerList.get(0).getServerUrl());
        }
    }

    /**
     * The servers the switch screen offers; RetrofitUtil.setUrl picks one by index.
     */
    public static synchronized List<ServerEntityRaw> getmServerList() {
        if (mServerList == null) {
            mServerList = new ArrayList<>();
            // The property is read once, when the list is built, so a later change does not reach
            // the list.
            mServerList.add(new ServerEntityRaw("local", System.getProperty(KEY_SERVER_URL, DEFAULT_SERVER_URL), "local"));
        }
        return mServerList;
    }

    /**
     * The server in use; before init (or a switch) it is the "server.url" setting.
     */
    public static synchronized String getmServer() {
        // A null or empty URL falls back to the property, read again on each call.
        if (TextUtils.isEmpty(mServerUrl)) {
            return System.getProperty(KEY_SERVER_URL, DEFAULT_SERVER_URL);
        }
        return mServerUrl;
    }

    public static synchronized void setmServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    /**
     * Kept apart from mServerUrl, so callers set both together, as init does.
     */
    public static synchronized void setmServerBean(ServerEntityRaw serverBean) {
        mServerBean = serverBean;
    }

    /**
     * Base of the app's web pages (agreements, help, share, activities).
     */
    public static String getH5Header() {
        return getmServer() + "h5/";
    }

    /**
     * Base of uploaded images; the server sends bare file names.
     */
    public static String getAppImage() {
        return getmServer() + "images/";
    }
}
