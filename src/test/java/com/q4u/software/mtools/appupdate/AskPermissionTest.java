/*
 * Tests AskPermissionActivity two ways. With the phone-state permission and overlay drawing
 * already granted, the screen finishes at creation with RESULT_OK and stores skip-permission.
 * After a denied request, the dialog's positive button opens the app's details page in system
 * settings.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.AskPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import engine.app.fcm.GCMPreferences;

/** The permission step of onboarding. */
@RunWith(RobolectricTestRunner.class)
public class AskPermissionTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void withPhoneAndOverlayGrantedTheStepEndsByItself() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both grants must be in place before setup, because the asserts below follow setup with
        // no further step.
        ShadowSettings.setCanDrawOverlays(true);
        AskPermissionActivity screen = Robolectric.buildActivity(AskPermissionActivity.class).setup().get();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(new GCMPreferences(screen).isSkipPermission());
    }

    @Test
    public void afterDontAskAgainTheDialogOpensTheAppSettings() {
        AskPermissionActivity screen = Robolectric.buildActivity(AskPermissionActivity.class).setup().get();
        // The denial is delivered straight to the callback, and the shadow reports no rationale to
        // show, which is the state the system is in after don't ask again.
        screen.onRequestPermissionsResult(172, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs any work the callback posted, so the dialog is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must carry this package's own URI: package: plus its name.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }
}
