package com.lanvonix.basecore.parse;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import org.json.JSONObject;

/**
 * Turns one JSON reply into a bean. Subclasses map the part of the reply they need.
 */
public abstract class LanvonixMobileParser<T extends LanvonixBaseBean> {

    public abstract T parse(JSONObject json) throws Exception;

    /**
     * Parses reply text, fresh from the server or read back from a local cache. Empty text gives
     * null; text that is not a JSON object throws.
     */
    public T initialParse(String data) throws Exception {
        if (data == null || data.trim().length() == 0) {
            return null;
        }
        return parse(new JSONObject(data));
    }

    /** The value under key as text (objects and arrays as their JSON), or null when absent. */
    public String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /** The value under key as a number; absent or non-numeric values give -1. */
    public int getInt(JSONObject json, String key) {
        if (json == null) {
            return -1;
        }
        return json.optInt(key, -1);
    }
}
