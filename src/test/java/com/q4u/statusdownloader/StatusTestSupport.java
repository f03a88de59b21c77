/*
 * Helpers the status tests share. They stage status files in a folder, serve that folder through a
 * documents-style content provider, open the status screen the way the dashboard does, and wait on
 * work that finishes off the main thread. serveStatusFolder must run before the screen opens,
 * because the provider it registers is what the screen reads. openStatusScreen then yields the
 * activity whose fragment statusFragment finds by its class-name tag. waitFor is the common sync
 * point: it polls a condition while draining the main looper, so callbacks posted from background
 * loads get to run.
 */
package com.q4u.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.AppStart;
import com.q4u.statusdownloader.wastatus.StatusFragment;
import com.q4u.statusdownloader.wastatus.WAStatusFragment;
import com.q4u.statusdownloader.wastatus.activity.StatusActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Status files, the picked status folder and waiting for background loads, for the status tests. */
final class StatusTestSupport {
    /**
     * Taken from the fragment itself, so the provider registered here answers the exact authority
     * the fragment queries.
     */
    static final String TREE_AUTHORITY = WAStatusFragment.DOCUMENTS_AUTHORITY;

    static String treeUri() {
        // Builds the tree URI for the status folder with document id "primary:" plus the
        // fragment's STATUS_PATH, the form used for a folder on primary storage.
        return DocumentsContract.buildTreeDocumentUri(TREE_AUTHORITY, "primary:" + WAStatusFragment.STATUS_PATH).toString();
    }

    /** Serves folder as WhatsApp's status folder behind the documents authority. */
    static void serveStatusFolder(File folder) {
        // Robolectric creates manifest providers on first use; Picasso's must exist before Picasso.get().
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso").close();
        // StatusFolderProvider reads this static field, so it is set before setupContentProvider.
        // It stays set for later tests in the same JVM until another call replaces it.
        StatusFolderProvider.folder = folder;
        Robolectric.setupContentProvider(StatusFolderProvider.class, TREE_AUTHORITY);
    }

    /** Writes a file whose last-modified time is now minus ageMillis. */
    static File file(File folder, String name, long ageMillis) throws IOException {
        // mkdirs lets callers name a folder that does not exist yet. The content is the file's own
        // name, so each file is non-empty and distinct.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        // Rounded down to whole seconds: for example, a current time of 1,234,567 ms with age 0
        // gives 1,234,000. The time set then matches what second-precision file systems report,
        // and the ordering by age stays stable.
        file.setLastModified((System.currentTimeMillis() - ageMillis) / 1000 * 1000);
        return file;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all. The main looper is idled
     * after each sleep because Robolectric's paused looper never runs, on its own, what background
     * threads post back.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that became true on the last idle still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 5 s");
        }
    }

    /** The status screen as the app opens it: the dashboard's WA status card, through its credit gate. */
    static AppCompatActivity openStatusScreen() throws Exception {
        // Goes through the dashboard and the WA status card's gate rather than starting the
        // activity directly, so the intent is the one the app builds. The assertion fails fast if
        // the gate leads elsewhere.
        Intent status = AppStart.gatedCard(AppStart.dashboard(), com.q4u.software.R.id.rl_wa_status);
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        return Robolectric.buildActivity(StatusActivity.class, status).setup().get();
    }

    static StatusFragment statusFragment(AppCompatActivity activity) {
        // Relies on the activity having added the fragment with its class name as tag; otherwise
        // this returns null.
        return (StatusFragment) activity.getSupportFragmentManager().findFragmentByTag(StatusFragment.class.getName());
    }

    /** Lays the list out so its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // RecyclerView creates view holders only during layout, so an exact 1080 by 4000 pass is
        // forced here. A row beyond that height would have no holder, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private StatusTestSupport() {
    }
}
