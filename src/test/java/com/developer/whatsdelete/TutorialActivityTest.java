/*
 * Runs TutorialActivity's permission card. The test taps the storage entry and checks the
 * permission request, then taps the notification-access entry and checks the settings intent. It
 * then acts out the grant: it writes ChatService into the enabled-listener setting, creates
 * ChatService, drains the main looper, and pauses and resumes the tutorial. On resume the tutorial
 * starts ChatActivity, starts ChatService and MediaDetectorService in that order, and finishes.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The tutorial's permission card, from the declared activity to the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void card5AsksForNotificationAccessThenOpensTheChats() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().setComponent(new ComponentName(app, TutorialActivity.class))).setup();
        TutorialActivity activity = controller.get();

        activity.findViewById(R.id.tvStorage).performClick();
        // The storage entry asks for runtime permissions with request code 1001.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.findViewById(R.id.tvNotificationAccess).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with the request code the tutorial uses.
        assertEquals(1234, settings.requestCode);

        // the user grants access; the system then creates the listener, which tells the tutorial
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ChatService.class).flattenToString());
        // Creating the listener service is what informs the tutorial; the idle call runs whatever
        // that posted to the main thread.
        Robolectric.buildService(ChatService.class).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Pausing and resuming acts out the return from the settings screen; the tutorial checks
        // the access on resume.
        controller.pause().resume();

        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ChatService is started before MediaDetectorService.
        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MediaDetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
