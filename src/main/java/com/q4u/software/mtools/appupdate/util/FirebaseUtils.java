package com.q4u.software.mtools.appupdate.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Phone-state permission (the caller-ID feature's permission) and opening an app screen from
 * outside an activity.
 */
public class FirebaseUtils {

    public static boolean hasPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCdoPermissionGranted(Context context) {
        return hasPhonePermission(context);
    }

    /** The result comes back to the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPhonePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    public static void requestCdoPermission(Activity activity, int requestCode) {
        requestPhonePermission(activity, requestCode);
    }

    /** Starts screen as a new task, as from the after-call view; fromCdo goes along as "from_cdo_page". */
    public static void openAppScreen(Context context, Boolean fromCdo, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_cdo_page", fromCdo);
        context.startActivity(intent);
    }
}
