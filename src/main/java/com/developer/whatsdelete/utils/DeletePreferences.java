package com.developer.whatsdelete.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the recovery feature. Recording and the deleted-message alert are on unless turned
 * off; "delete" marks recovered media not yet seen (cleared when the chat screen opens).
 */
public class DeletePreferences {
    public static final String PREF_NAME = "whatsdelete_preferences";
    public static final String KEY_SERVICE = "service_enabled";
    public static final String KEY_NOTIFICATION = "notification_enabled";
    public static final String KEY_DELETE = "delete_enabled";
    private final SharedPreferences preferences;

    public DeletePreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isServiceEnabled() {
        return preferences.getBoolean(KEY_SERVICE, true);
    }

    public boolean isNotificationEnabled() {
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setDeleteEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_DELETE, enabled).apply();
    }
}
