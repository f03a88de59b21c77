/*
 * Pair of callbacks delivering either a version lookup result or full update details, each passed
 * with a context, a status flag and a frame layout.
 */
package com.q4u.software.versionupdate.listener;

import android.content.Context;
import android.widget.FrameLayout;

import com.q4u.software.versionupdate.network.response.AppDetails;

public interface GetVersionListener {
    void onVersionResult(Context context, String versionName, String packageName, boolean status, FrameLayout layout);
    void onUpdateFound(Context context, AppDetails details, boolean status, FrameLayout layout);
}
