/*
 * sync must run before getOpenUDID returns anything. It loads or creates the id once and caches it
 * in a static field; isInitialized reports whether that has happened in this process.
 */
package com.quabezo.zdxbisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * 设备的持久ID：保存在应用的preferences中；首次由ANDROID_ID生成，没有时用随机64位十六进制数。
 */
public class OpenUDID_manager {

    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";
    private static String openUDID = null;

    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_KEY, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // The hex string has no leading zeros, so a value of 255 gives "ff"; any negative
                // long gives a full 16 digits.
                id = Long.toHexString(new SecureRandom().nextLong());
            }
            // After the first save the stored id wins, so later syncs return the same value even
            // if ANDROID_ID changes.
            prefs.edit().putString(PREF_KEY, id).commit();
        }
        openUDID = id;
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
