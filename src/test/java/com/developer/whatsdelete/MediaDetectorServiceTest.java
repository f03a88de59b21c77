/*
 * Tests MediaDetectorService as ChatActivity starts it, over an images folder under Android/media
 * on external storage. startedByChatScreen builds ChatActivity and takes the second service intent
 * it started. It runs that intent through create and startCommand, then stops every observer, so
 * only the events a test calls onEvent with reach the service. Each test writes real files itself
 * and feeds CLOSE_WRITE, CREATE and DELETE events to entries of the service's observers list. It
 * then checks for copies in Constants.getMediaFolder(), for posted notifications and for the
 * delete flag in DeletePreferences.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The media service as ChatActivity starts it, over WhatsApp's Android 11+ image folder. The
 * kernel's file events are handed to its observers directly (Robolectric reports no CLOSE_WRITE).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDetectorServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder must exist before ChatActivity starts the service, since mkdirs is called first
     * in startedByChatScreen.
     */
    final File images = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
    MediaDetectorService service;

    @After
    public void stop() {
        // buildService never tears the service down itself; service stays null if setup failed
        // before assignment.
        if (service != null) service.onDestroy();
        WaTest.closeDb();
    }

    MediaDetectorService startedByChatScreen() {
        images.mkdirs();
        Robolectric.buildActivity(ChatActivity.class, new Intent().setComponent(new ComponentName(app, ChatActivity.class))).setup();
        // The first started service is skipped; the media service intent is the second one.
        shadowOf(app).getNextStartedService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MediaDetectorService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        MediaDetectorService started = Robolectric.buildService(MediaDetectorService.class, start).create().startCommand(0, 1).get();
        // only the events the test hands in: the shadow's own watcher thread delivers late, into later tests
        for (FileObserver observer : started.observers) observer.stopWatching();
        return started;
    }

    /**
     * Each file's content is its own name, so it is never empty.
     */
    static File write(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void keepsACopyOfNewMediaAndReportsItsDeletion() throws Exception {
        service = startedByChatScreen();
        File photo = write(images, "IMG-20240101-WA0001.jpg");
        // Entry 0 watches the images folder itself, and the event carries only the file name
        // relative to it; CLOSE_WRITE makes the service copy the file.
        service.observers.get(0).onEvent(FileObserver.CLOSE_WRITE, photo.getName());
        File copy = new File(Constants.getMediaFolder(), photo.getName());
        assertTrue(copy.exists());

        // The copy survives the source's deletion, and a DELETE for a copied name posts the
        // recovery notification and sets KEY_DELETE to true.
        photo.delete();
        service.observers.get(0).onEvent(FileObserver.DELETE, photo.getName());
        assertTrue(copy.exists());
        assertEquals("Deleted media recovered", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(app.getSharedPreferences(DeletePreferences.PREF_NAME, 0).getBoolean(DeletePreferences.KEY_DELETE, false));
    }

    @Test
    public void skipsHiddenFilesFollowsNewFoldersAndIgnoresUncopiedDeletions() throws Exception {
        service = startedByChatScreen();
        // A name starting with a dot is not copied.
        service.observers.get(0).onEvent(FileObserver.CLOSE_WRITE, write(images, ".nomedia").getName());
        assertFalse(new File(Constants.getMediaFolder(), ".nomedia").exists());

        File sent = new File(images, "Sent");
        sent.mkdir();
        // CREATE for a new folder appends an observer for it to the end of observers, which the
        // next line picks up.
        service.observers.get(0).onEvent(FileObserver.CREATE, "Sent");
        FileObserver sentObserver = service.observers.get(service.observers.size() - 1);
        sentObserver.onEvent(FileObserver.CLOSE_WRITE, write(sent, "IMG-2.jpg").getName());
        assertTrue(new File(Constants.getMediaFolder(), "IMG-2.jpg").exists());

        // A DELETE for a name that was never copied posts no notification.
        service.observers.get(0).onEvent(FileObserver.DELETE, "IMG-never-copied.jpg");
        assertTrue(notifications().isEmpty());
    }
}
