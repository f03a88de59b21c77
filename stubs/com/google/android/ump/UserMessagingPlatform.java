// Stand-in for Google UMP (user-messaging-platform, not on Maven Central): no privacy options form;
// the listener is told at once (posted) that it closed, with no error.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        // UMP itself presents the form on the activity first and can pass the listener a non-null
        // FormError; this stub always passes null.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
