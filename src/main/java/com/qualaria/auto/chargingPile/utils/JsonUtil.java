/*
 * Reads one integer from a JSON string by following a key path. Every key but the last names a
 * nested object, and the last key names the int. For example, keys "a","b" on {"a":{"b":3}} give
 * 3. getInt prints any failure and returns null, while getIntEx lets JSON errors propagate.
 */
package com.qualaria.auto.chargingPile.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字符串解析对应的类
 */
public class JsonUtil {

    public static Integer getInt(String jsonString, String... args) {
        if (jsonString == null || args == null)
            return null;
        try {
            JSONObject obj = new JSONObject(jsonString);
            // With no keys, args[args.length - 1] is index -1 and throws. getInt turns this into
            // null, and getIntEx throws it.
            for (int i = 0; i < args.length - 1; i++) {
                obj = obj.getJSONObject(args[i]);
            }
            return obj.getInt(args[args.length - 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Integer getIntEx(String jsonString, String... args) throws JSONException {
        if (jsonString == null || args == null)
            return null;
        JSONObject obj = new JSONObject(jsonString);
        for (int i = 0; i < args.length - 1; i++) {
            obj = obj.getJSONObject(args[i]);
        }
        return obj.getInt(args[args.length - 1]);
    }

}
