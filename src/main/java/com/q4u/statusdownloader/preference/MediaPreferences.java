package com.q4u.statusdownloader.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the WhatsApp-status module. The status folder URI is "NA" until the user has
 * granted access to WhatsApp's status folder.
 */
public class MediaPreferences {

    private static final String KEY_STATUS_FOLDER_URI = "status_folder_uri";
    private static final String KEY_MEDIA_COUNT = "media_count";
    private static final String KEY_GALLERY_COUNT = "gallery_count";

    private final SharedPreferences prefs;

    public MediaPreferences(Context context) {
        prefs = context.getSharedPreferences("media_preferences", Context.MODE_PRIVATE);
    }

    public String getStatusFolderUri() {
        return prefs.getString(KEY_STATUS_FOLDER_URI, "NA");
    }

    public void setStatusFolderUri(String uri) {
        prefs.edit().putString(KEY_STATUS_FOLDER_URI, uri).apply();
    }

    public void setMediaCount(int count) {
        prefs.edit().putInt(KEY_MEDIA_COUNT, count).apply();
    }

    public void setGalleryCount(int count) {
        prefs.edit().putInt(KEY_GALLERY_COUNT, count).apply();
    }
}
