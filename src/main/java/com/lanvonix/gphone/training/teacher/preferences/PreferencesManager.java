/*
 * Reads and writes the app's settings and the logged-in user's fields as key/value pairs in one
 * private SharedPreferences file. A single shared instance is created on first use from the
 * application object. Each setter writes its key with apply(), and each getter reads the same key
 * back with a fixed default when the key is absent.
 */
package com.lanvonix.gphone.training.teacher.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonix.gphone.training.teacher.LanvonixApplication;

/**
 * The app's settings and the logged-in user's fields, kept in one preferences file.
 */
public class PreferencesManager {
    /**
     * The name of the preferences file. Renaming it would leave every value already saved in the
     * old file unread.
     */
    private static final String FILE = "lanvonix_teacher";
    private static PreferencesManager instance;
    private final SharedPreferences sp;

    private PreferencesManager(Context context) {
        sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so that concurrent first calls build only one instance.
     * LanvonixApplication.getInstance() must already be set when this is first called.
     */
    public static synchronized PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager(LanvonixApplication.getInstance());
        }
        return instance;
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right afterwards already returns the new value.
        sp.edit().putString(key, value).apply();
    }

    public void saveUserUid(String uid) {
        put("userUid", uid);
    }

    public String getUserUid() {
        // Returns an empty string, never null, when the uid was never saved. This is the default
        // for every string getter here.
        return sp.getString("userUid", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getEmail() {
        return sp.getString("email", "");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getMobile() {
        return sp.getString("mobile", "");
    }

    public void setHead(String head) {
        put("head", head);
    }

    public String getHead() {
        return sp.getString("head", "");
    }

    public void setSchool(String school) {
        put("school", school);
    }

    public String getSchool() {
        return sp.getString("school", "");
    }

    public void setUname(String uname) {
        put("uname", uname);
    }

    public String getUname() {
        return sp.getString("uname", "");
    }

    public void setDynamicMessageCount(int count) {
        sp.edit().putInt("dynamicMessageCount", count).apply();
    }

    public int getDynamicMessageCount() {
        // Reads 0 until a count has been stored.
        return sp.getInt("dynamicMessageCount", 0);
    }

    public void setDynamicMessageCsuptr(String csuptr) {
        put("dynamicMessageCsuptr", csuptr);
    }

    public String getDynamicMessageCsuptr() {
        return sp.getString("dynamicMessageCsuptr", "");
    }

    public void setLastMessage(String message) {
        put("lastMessage", message);
    }

    public String getLastMessage() {
        return sp.getString("lastMessage", "");
    }

    public void setLastMessageTime(String time) {
        put("lastMessageTime", time);
    }

    public String getLastMessageTime() {
        return sp.getString("lastMessageTime", "");
    }

    /** True until the feature pages have been shown once. */
    public void setFristApp(boolean first) {
        sp.edit().putBoolean("fristApp", first).apply();
    }

    public boolean getFristApp() {
        // Defaults to true, so a fresh install reports a first launch until setFristApp(false) is
        // called.
        return sp.getBoolean("fristApp", true);
    }

    public void setPushSwitch(boolean on) {
        sp.edit().putBoolean("pushSwitch", on).apply();
    }

    public boolean getPushSwitch() {
        // Defaults to on when never set.
        return sp.getBoolean("pushSwitch", true);
    }

    public void setWifiSwitch(boolean on) {
        sp.edit().putBoolean("wifiSwitch", on).apply();
    }

    public boolean getWifiSwitch() {
        // Defaults to off when never set.
        return sp.getBoolean("wifiSwitch", false);
    }

    public void setUpgradeTime(long time) {
        sp.edit().putLong("upgradeTime", time).apply();
    }

    public long getUpgradeTime() {
        // Reads 0 when no upgrade time has been stored.
        return sp.getLong("upgradeTime", 0);
    }

    public void setVideoProjectId(String ids) {
        // Stores the ids as a single string under the videoProjectId key.
        put("videoProjectId", ids);
    }
}
