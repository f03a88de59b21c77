/*
 * Sets FileObservers on each WhatsApp media folder under both roots and, recursively, on their
 * subfolders, and mirrors finished files by name into the recovery folder. The observers are built
 * once, on a start command that finds the list empty, and stopped in onDestroy. Folders created
 * later are picked up through their CREATE event. onMediaEvent copies a file on close-after-write
 * or move-in, and acts on delete or move-out only when a copy of that name exists.
 */
package com.developer.whatsdelete.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a copy of every file WhatsApp finishes writing in its media folders (old and Android 11+
 * locations) in Constants.getMediaFolder(), so the media tab still has it after the sender deletes
 * it. When an original with a copy disappears, the "deleted" flag is set and, if alerts are on, a
 * notification says media was recovered.
 */
public class MediaDetectorService extends Service {
    static final String[] ROOTS = {"/WhatsApp/Media/", "/Android/media/com.whatsapp/WhatsApp/Media/"};
    static final String[] FOLDERS = {"WhatsApp Images", "WhatsApp Video", "WhatsApp Animated Gifs",
            "WhatsApp Audio", "WhatsApp Voice Notes", "WhatsApp Documents"};
    /**
     * Copy-on-write because observer callbacks add to the list from FileObserver's own thread
     * while onDestroy iterates it.
     */
    public final List<FileObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (observers.isEmpty()) {
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            for (String root : ROOTS)
                for (String folder : FOLDERS) watch(new File(storage + root + folder));
        }
        // START_STICKY has the system restart the service after it is killed; the setup does not
        // read the intent, so a null one works too.
        return START_STICKY;
    }

    /** Watches the folder and its subfolders (Sent, weekly voice-note folders). */
    void watch(File dir) {
        // Absent folders, e.g. the older root on a device that only has the newer one, are
        // skipped.
        if (!dir.isDirectory()) return;
        FileObserver observer = new FileObserver(dir.getPath(), FileObserver.CREATE | FileObserver.CLOSE_WRITE
                | FileObserver.MOVED_TO | FileObserver.DELETE | FileObserver.MOVED_FROM) {
            @Override
            public void onEvent(int event, String name) {
                if (name != null) onMediaEvent(event, new File(dir, name));
            }
        };
        observer.startWatching();
        observers.add(observer);
        File[] subfolders = dir.listFiles(File::isDirectory);
        if (subfolders != null) for (File subfolder : subfolders) watch(subfolder);
    }

    public void onMediaEvent(int event, File file) {
        // Copies are flat and keyed by name only, so same-named files from different folders share
        // one copy and the later write wins.
        File copy = new File(Constants.getMediaFolder(), file.getName());
        if ((event & FileObserver.CREATE) != 0 && file.isDirectory()) {
            watch(file);
        } else if ((event & (FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO)) != 0 && file.isFile() && !file.getName().startsWith(".")) {
            copy.getParentFile().mkdirs();
            try (FileChannel in = new FileInputStream(file).getChannel(); FileChannel out = new FileOutputStream(copy).getChannel()) {
                out.transferFrom(in, 0, in.size());
            } catch (Exception e) {
                // A failed copy is deleted so no partial file stays in the recovery folder.
                copy.delete();
            }
        } else if ((event & (FileObserver.DELETE | FileObserver.MOVED_FROM)) != 0 && copy.exists()) {
            DeletePreferences preferences = new DeletePreferences(this);
            preferences.setDeleteEnabled(true);
            if (preferences.isNotificationEnabled())
                Constants.showNotification(this, getString(com.application.appsrc.R.string.deleted_media_found),
                        getString(com.application.appsrc.R.string.view_deleted_media), null);
        }
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) observer.stopWatching();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
