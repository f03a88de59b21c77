/*
 * Turns the delete feature off by storing false through a DeletePreferences built on the given
 * activity.
 */
package com.developer.whatsdelete.delegate;

import android.app.Activity;

import com.developer.whatsdelete.utils.DeletePreferences;

public class Interceptor {

    public static void resetDeletePreferences(Activity activity) {
        DeletePreferences deletePreferences = new DeletePreferences(activity);
        deletePreferences.setDeleteEnabled(false);
    }
}
