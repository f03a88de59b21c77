package com.galrifen.softwareapi.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the version service can be reached now: the update reminder is only worth posting when
 * the store versions can be checked, that is with a connected network.
 */
public class ServicesUtils {
    private final Context context;

    public ServicesUtils(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
