/*
 * Tests the status screen's first page. setUp writes four media files plus .nomedia and note.txt
 * into the status folder and serves it through the provider, without granting access. The tests
 * cover the access panel and the tree picker, the order of the listed files, the video/image/all
 * filter, and the view shown for an empty folder. shown reads the file names in the adapter's
 * current list, in order.
 */
package com.q4u.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.q4u.dashboard.ui.wastatus.WAStatusListAdapter;
import com.q4u.statusdownloader.preference.MediaPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The status screen's first page: folder access, the list of statuses and its filter. */
@RunWith(RobolectricTestRunner.class)
public class StatusScreenTest {
    private Context context;
    private File statuses;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        statuses = new File(context.getFilesDir(), "wa/.Statuses");
        StatusTestSupport.file(statuses, "old.jpg", 3_000_000);
        StatusTestSupport.file(statuses, "clip.mp4", 2_000_000);
        StatusTestSupport.file(statuses, "new.jpg", 1_000_000);
        StatusTestSupport.file(statuses, "movie.mp4", 500_000);
        // Only four rows are ever expected, so .nomedia and note.txt must be left out of the list.
        StatusTestSupport.file(statuses, ".nomedia", 0);
        StatusTestSupport.file(statuses, "note.txt", 0);
        StatusTestSupport.serveStatusFolder(statuses);
    }

    private AppCompatActivity open() throws Exception {
        return StatusTestSupport.openStatusScreen();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The names are read from WAStatusListAdapter's current list, not from views, so rows that
        // have not been laid out still count.
        for (File file : ((WAStatusListAdapter) list.getAdapter()).getCurrentList()) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void withoutAccessThePanelAsksForTheFolderThenListsItNewestFirst() throws Exception {
        AppCompatActivity activity = open();
        View panel = activity.findViewById(R.id.above_10_permission);
        // No URI is stored yet, so the screen starts with the access panel visible.
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.allow_doc_permission).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picker must open at the document id "primary:" followed by the STATUS_PATH.
        assertEquals("primary:" + com.q4u.statusdownloader.wastatus.WAStatusFragment.STATUS_PATH, DocumentsContract.getDocumentId(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)));

        // Returning the tree URI as the picker's result must save it in MediaPreferences and
        // trigger a load.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(StatusTestSupport.treeUri())));
        assertEquals(StatusTestSupport.treeUri(), new MediaPreferences(context).getStatusFolderUri());
        RecyclerView list = activity.findViewById(R.id.gv_allMediaImage);
        StatusTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, panel.getVisibility());
        // Newest first: movie (500,000), new (1,000,000), clip (2,000,000), old (3,000,000).
        assertEquals(List.of("movie.mp4", "new.jpg", "clip.mp4", "old.jpg"), shown(list));
    }

    @Test
    public void theFilterShowsOnlyVideosThenOnlyImagesThenAll() throws Exception {
        new MediaPreferences(context).setStatusFolderUri(StatusTestSupport.treeUri());
        AppCompatActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.gv_allMediaImage);
        StatusTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        pick(activity, R.id.videos);
        // The filter keeps the newest-first order within each kind.
        assertEquals(List.of("movie.mp4", "clip.mp4"), shown(list));
        pick(activity, R.id.images);
        assertEquals(List.of("new.jpg", "old.jpg"), shown(list));
        pick(activity, R.id.all);
        assertEquals(4, shown(list).size());
    }

    /** The toolbar's filter popup, and one of its choices. */
    private static void pick(AppCompatActivity activity, int choice) {
        activity.findViewById(R.id.filter).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyStatusFolderShowsTheNoStatusView() throws Exception {
        // The folder was created in setUp, so listFiles is not null here.
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        new MediaPreferences(context).setStatusFolderUri(StatusTestSupport.treeUri());
        AppCompatActivity activity = open();
        View noData = activity.findViewById(R.id.no_data);
        // The empty state may appear only after an asynchronous load, so it is polled.
        StatusTestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.gv_allMediaImage).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
