package com.qualaria.auto.chargingPile.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Error texts kept in raw resources: res/raw/NAME holds UTF-8 lines "code=message"
 * (e.g. res/raw/appoint.txt, res/raw/startcharging.txt). A code not in the table, or no table,
 * gives "错误码：CODE".
 */
public class RawUtil {

    public static String getMessageFromCode(Context context, String rawName, int code) {
        // An unknown name gives id 0; openRawResource then throws NotFoundException, which is
        // caught.
        int resId = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        Properties table = new Properties();
        try (InputStream in = context.getResources().openRawResource(resId)) {
            table.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // If the table failed to load it is empty, so every code gets the fallback text.
        return table.getProperty(String.valueOf(code), "错误码：" + code);
    }
}
