/*
 * Wraps one string value in the private "app_media_preferences" file. Reads default to "0" when
 * nothing was written, and writes use apply, so they are saved asynchronously.
 */
package com.developer.whatsdelete.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells the status saver's galleries to reload: "1" the saved-status gallery, "3" the trending
 * gallery, "0" nothing.
 */
public class AppMediaPreferences {
    private final SharedPreferences preferences;

    public AppMediaPreferences(Context context) {
        preferences = context.getSharedPreferences("app_media_preferences", Context.MODE_PRIVATE);
    }

    public String getRefreshFlag() {
        return preferences.getString("refresh_flag", "0");
    }

    public void setRefreshFlag(String flag) {
        preferences.edit().putString("refresh_flag", flag).apply();
    }
}
