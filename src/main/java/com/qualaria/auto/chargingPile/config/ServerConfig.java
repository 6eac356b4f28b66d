/*
 * Keeps one process-wide server settings object in a static field. init loads it from
 * SharedPreferences as JSON, refreshServerEntity rewrites it and clearServerEntity blanks it. init
 * must run first, because the write methods use the preference handle it sets without a null
 * check.
 */
package com.qualaria.auto.chargingPile.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualaria.auto.chargingPile.config.entity.ServerEntityRaw;

public class ServerConfig {
    /**
     * Null until init, after clearServerEntity, or when init fails to parse the stored JSON; that
     * exception is dropped and the field keeps its prior value.
     */
    private static ServerEntityRaw mServerEntity;
    private static Context mContext;
    private static Gson gson = new Gson();
    private static SharedPreferences sharedPreference;

    public static synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        sharedPreference = context.getSharedPreferences("file_server_config", 0);
        String serverConfig = sharedPreference.getString("key_server_config", "");
        System.out.println("---------------init  === serverConfig===" + serverConfig);
        if (!TextUtils.isEmpty(serverConfig)) {
            try {
                mServerEntity = gson.fromJson(serverConfig, ServerEntityRaw.class);
            } catch (Exception e) {
            }
        } else {
            mServerEntity = new ServerEntityRaw();
        }
        System.out.println("---------------init  === mServerEntity===" + mServerEntity);
    }

    /**
     * Lazily fills a null field with an empty entity so callers never get null; that entity is not
     * written to preferences.
     */
    public static synchronized ServerEntityRaw getServerConfig() {
        if (mServerEntity == null) {
            System.out.println("--------------------serverConfiggetServerConfig is null");
            mServerEntity = new ServerEntityRaw();
            return mServerEntity;
        } else {
            System.out.println("--------------------serverConfiggetServerConfig " + mServerEntity);
            return mServerEntity;
        }
    }

    public static void clearServerEntity() {
        // commit writes synchronously, and the next init treats the blank string as no config.
        sharedPreference.edit().putString("key_server_config", "").commit();
        mServerEntity = null;
    }

    public static void refreshServerEntity(ServerEntityRaw serverEntity) {
        if (serverEntity == null) {
            return;
        }
        if (mServerEntity == null) {
            mServerEntity = new ServerEntityRaw();
        }
        // Holds the caller's object by reference, so later edits to it show through
        // getServerConfig but persist only on the next refresh.
        mServerEntity = serverEntity;
        sharedPreference.edit().putString("key_server_config", gson.toJson(mServerEntity)).apply();
        System.out.println("------------------serverConfig=   mServerEntity" + mServerEntity);
        String userJson = sharedPreference.getString("key_server_config", "");
        System.out.println("------------------serverConfig=   userJson" + userJson);
    }

}
