/*
 * Holds one shared Gson instance, returned by both getParser and getInstance, and reads fields
 * from a JsonObject with a fallback default.
 */
package com.briletix.sdpc.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Gson 工具：共用一个 Gson，并按 key 取值（缺省或 null 时给默认值）
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getParser() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    /** 取字符串；key 不存在、为 null 或不是基本值时返回 defaultValue */
    public static String get(JsonObject json, String key, String defaultValue) {
        JsonElement element = json == null ? null : json.get(key);
        // getAsString on a primitive also turns numbers and booleans into text, so 5 gives "5".
        // Arrays, objects and JSON null give defaultValue.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : defaultValue;
    }

    /** 取数字（服务端常以字符串给出）；取不到或不是数字时返回 defaultValue */
    public static double getStringAsDouble(JsonObject json, String key, double defaultValue) {
        try {
            // The default is passed as text so that a missing key parses back to itself. " 3.5 "
            // is trimmed to 3.5, while "abc" throws and returns defaultValue.
            return Double.parseDouble(get(json, key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
