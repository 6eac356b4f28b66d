package com.qualaria.auto.chargingPile.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Static holder for the last location, kept in memory and mirrored as JSON in shared preferences
 * under "key_amap_entity"; init must run before refreshAmapEntity.
 */
public class AmapConfig {
    /**
     * Null until init reads a valid stored entity or getAmapEntity creates an empty one.
     */
    private static AmapEntity mAmapEntity;
    private static Gson gson = new Gson();
    private static SharedPreferences sharedPreference;

    public static synchronized void init(Context context) {
        sharedPreference = context.getSharedPreferences("file_amap_config", Context.MODE_PRIVATE);
        String amapJson = sharedPreference.getString("key_amap_entity", "");
        if (!TextUtils.isEmpty(amapJson)) {
            try {
                mAmapEntity = gson.fromJson(amapJson, AmapEntity.class);
            } catch (Exception e) {
                // Unreadable stored JSON is dropped, so start-up goes on with no location.
                mAmapEntity = null;
            }
        }
    }

    /**
     * Never returns null: without a stored location an empty entity is created and kept.
     */
    public static synchronized AmapEntity getAmapEntity() {
        if (mAmapEntity == null) {
            // The empty entity is kept in memory only and is not written to preferences.
            mAmapEntity = new AmapEntity();
        }
        return mAmapEntity;
    }

    public static synchronized void refreshAmapEntity(AmapEntity amapEntity) {
        if (amapEntity == null) {
            // A null location is ignored, so the last stored one is kept.
            return;
        }
        mAmapEntity = amapEntity;
        // sharedPreference is null until init has run. Memory is updated first, and apply() writes
        // to disk later.
        sharedPreference.edit().putString("key_amap_entity", gson.toJson(mAmapEntity)).apply();
    }
}
