/*
 * Tests MyDownloadActivity's saved-status tab. setUp serves a status folder named "none" that it
 * never creates, and empties AppUtils.galleryFolder. Each test then writes files there with
 * StatusTestSupport.file; a larger third argument makes an older file, judging by the orders the
 * tests expect. statusTab finds the MyDownloadsFragment by its class-name tag and returns the
 * GalleryAdapter of its SavedImageStory page once the adapter is attached. The tests check
 * grouping by day, the rows and intents, the filter popup, and the reload on a
 * "Saved-media-delete" broadcast.
 */
package com.q4u.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.q4u.software.AppStart;
import com.q4u.statusdownloader.download.activity.MyDownloadActivity;
import com.q4u.statusdownloader.download.adapter.GalleryAdapter;
import com.q4u.statusdownloader.download.fragment.MyDownloadsFragment;
import com.q4u.statusdownloader.download.fragment.SavedImageStory;
import com.q4u.statusdownloader.utils.AppUtils;

import engine.app.fcm.GCMPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** My downloads: reached from the status screen, saved statuses grouped by day, filter, taps, reload. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context context;
    private File saved;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StatusTestSupport.serveStatusFolder(new File(context.getFilesDir(), "none"));
        saved = new File(AppUtils.galleryFolder);
        // listFiles returns null when the folder is missing, hence the empty-array fallback.
        File[] old = saved.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    private GalleryAdapter statusTab(MyDownloadActivity activity) throws Exception {
        MyDownloadsFragment downloads = (MyDownloadsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyDownloadsFragment.class.getName());
        SavedImageStory tab = null;
        // If several pages are SavedImageStory, the last one found is used.
        for (Fragment page : downloads.getChildFragmentManager().getFragments()) {
            if (page instanceof SavedImageStory) tab = (SavedImageStory) page;
        }
        RecyclerView list = tab.getRecyclerView();
        // The adapter is attached asynchronously, so the list is polled until it appears.
        StatusTestSupport.waitFor(() -> list.getAdapter() != null);
        return (GalleryAdapter) list.getAdapter();
    }

    @Test
    public void theDownloadIconOpensSavedStatusesGroupedByDayNewestFirst() throws Exception {
        // Two files from today, 1000 ms apart, and one three days old, so the day sections are
        // expected to hold 2 and 1 items.
        File today = StatusTestSupport.file(saved, "today.jpg", 0);
        StatusTestSupport.file(saved, "today.mp4", 1000);
        File older = StatusTestSupport.file(saved, "older.jpg", 3 * DAY);
        // The flag is set here so the test can show that opening MyDownloadActivity clears it.
        new GCMPreferences(context).setHasNewStatus(true);

        AppCompatActivity status = StatusTestSupport.openStatusScreen();
        status.findViewById(R.id.iv_download).performClick();
        // The download click's activity start is read only after AppStart.continueGate() is
        // called.
        AppStart.continueGate();
        Intent intent = shadowOf(status).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), intent.getComponent().getClassName());

        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup().get();
        assertFalse(new GCMPreferences(context).getHasNewStatus());
        GalleryAdapter adapter = statusTab(activity);
        assertEquals(2, adapter.getSectionCount());
        assertEquals(2, adapter.getItemCount(0));
        assertEquals(1, adapter.getItemCount(1));
        // Each day header takes one row: row 0 is today's header, rows 1 and 2 are today.jpg and
        // today.mp4, row 3 is the older header and row 4 is older.jpg.
        RecyclerView list = activity.findViewById(R.id.recycler_View);
        assertEquals(AppUtils.formatDate(String.valueOf(today.lastModified())),
                ((TextView) StatusTestSupport.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals(AppUtils.formatDate(String.valueOf(older.lastModified())),
                ((TextView) StatusTestSupport.row(list, 3).findViewById(R.id.title)).getText().toString());

        // Row 2 is today.mp4, so it opens VideoActivity with the gallery flag and the video path.
        StatusTestSupport.row(list, 2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("boolean_videogallery", false));
        assertTrue(video.getStringExtra("video").endsWith("today.mp4"));

        StatusTestSupport.row(list, 4).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreview.class.getName(), image.getComponent().getClassName());
    }

    @Test
    public void whenNothingIsFromTodayTheFirstSectionIsTheNewestDay() throws Exception {
        // Two and five days old: neither is from today, so the first of the two sections is the
        // two-day-old file.
        File newest = StatusTestSupport.file(saved, "a.jpg", 2 * DAY);
        StatusTestSupport.file(saved, "b.jpg", 5 * DAY);
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        GalleryAdapter adapter = statusTab(activity);
        assertEquals(2, adapter.getSectionCount());
        assertEquals(1, adapter.getItemCount(0));
        assertEquals(AppUtils.formatDate(String.valueOf(newest.lastModified())),
                ((TextView) StatusTestSupport.row(activity.findViewById(R.id.recycler_View), 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theFilterReachesTheStatusTabAndADeleteReloadsIt() throws Exception {
        // Three files from within two seconds of each other, expected to share one section.
        StatusTestSupport.file(saved, "a.jpg", 0);
        File clip = StatusTestSupport.file(saved, "b.mp4", 1000);
        StatusTestSupport.file(saved, "c.mp4", 2000);
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        assertEquals(3, statusTab(activity).getItemCount(0));

        activity.findViewById(R.id.filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.videos).performClick();
        // The filter applies asynchronously, so the count of two (the videos) is polled.
        StatusTestSupport.waitFor(() -> statusTabNow(activity).getItemCount(0) == 2);

        // The file is deleted first, and the broadcast then makes the tab reload from disk,
        // leaving one video.
        clip.delete();
        context.sendBroadcast(new Intent("Saved-media-delete"));
        StatusTestSupport.waitFor(() -> statusTabNow(activity).getItemCount(0) == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data_found).getVisibility());
    }

    /**
     * Lets statusTab be called inside a waitFor lambda, which cannot throw a checked exception.
     */
    private GalleryAdapter statusTabNow(MyDownloadActivity activity) {
        try {
            return statusTab(activity);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
