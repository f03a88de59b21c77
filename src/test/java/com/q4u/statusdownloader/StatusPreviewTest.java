/*
 * Tests StatusPriviewActivity as it is opened from a status row. setUp writes three statuses and
 * serves their folder, and stores its tree URI in MediaPreferences so access is already granted.
 * It also empties the gallery folder that saves go into. Newest first, the rows are new.jpg (row
 * 0), clip.mp4 (row 1) and old.jpg (row 2). tapRow clicks a row and returns the preview's
 * controller before it is created, so each test calls setup itself.
 */
package com.q4u.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.q4u.statusdownloader.preference.MediaPreferences;
import com.q4u.statusdownloader.utils.AppUtils;
import com.q4u.statusdownloader.wastatus.StatusPriviewActivity;

import engine.app.fcm.GCMPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** A status row opens the preview: swipe position, save into My downloads, share, delete rule. */
@RunWith(RobolectricTestRunner.class)
public class StatusPreviewTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File statuses = new File(context.getFilesDir(), "wa/.Statuses");
        StatusTestSupport.file(statuses, "old.jpg", 3_000_000);
        StatusTestSupport.file(statuses, "clip.mp4", 2_000_000);
        StatusTestSupport.file(statuses, "new.jpg", 1_000_000);
        StatusTestSupport.serveStatusFolder(statuses);
        // Storing the URI up front skips the folder-access panel, so the list loads straight away.
        new MediaPreferences(context).setStatusFolderUri(StatusTestSupport.treeUri());
        File[] saved = new File(AppUtils.galleryFolder).listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
    }

    /** Opens the status screen, taps row i and returns the preview it starts (not yet created). */
    private ActivityController<StatusPriviewActivity> tapRow(AppCompatActivity screen, int i) throws Exception {
        RecyclerView list = screen.findViewById(R.id.gv_allMediaImage);
        // Rows are clicked only after all three statuses are listed, so the row indices are
        // stable.
        StatusTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        StatusTestSupport.row(list, i).findViewById(R.id.parent_click).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatusPriviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StatusPriviewActivity.class, intent);
    }

    @Test
    public void saveCopiesTheShownStatusAndMarksANewDownload() throws Exception {
        StatusPriviewActivity preview = tapRow(StatusTestSupport.openStatusScreen(), 1).setup().get();
        // Row 1 is clip.mp4, so the pager opens on page 1 with the video container shown.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager_imgDetail)).getCurrentItem());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.status_video_container).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.video_delete).getVisibility());

        ((ViewPager) preview.findViewById(R.id.viewPager_imgDetail)).setCurrentItem(0);
        // Page 0 is new.jpg, an image, so the video container is hidden, and saving copies
        // new.jpg.
        assertEquals(View.GONE, preview.findViewById(R.id.status_video_container).getVisibility());
        preview.findViewById(R.id.video_save).performClick();
        assertTrue(new File(AppUtils.galleryFolder, "new.jpg").isFile());
        // A save turns the new-status flag on; opening My downloads turns it off again.
        assertTrue(new GCMPreferences(context).getHasNewStatus());
    }

    @Test
    public void savingTheSameStatusTwiceKeepsOneCopy() throws Exception {
        // Row 2 is old.jpg.
        StatusPriviewActivity preview = tapRow(StatusTestSupport.openStatusScreen(), 2).setup().get();
        preview.findViewById(R.id.video_save).performClick();
        File copy = new File(AppUtils.galleryFolder, "old.jpg");
        // The copy gets a known timestamp, so an overwrite by the second save would show up as a
        // changed time.
        copy.setLastModified(1_000_000_000_000L);
        preview.findViewById(R.id.video_save).performClick();
        assertEquals(1, new File(AppUtils.galleryFolder).listFiles().length);
        assertEquals(1_000_000_000_000L, copy.lastModified());
    }

    @Test
    public void shareSendsAContentUriOfTheFileProvider() throws Exception {
        // The share is for row 1, clip.mp4.
        StatusPriviewActivity preview = tapRow(StatusTestSupport.openStatusScreen(), 1).setup().get();
        preview.findViewById(R.id.video_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // The started activity is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(context.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("clip.mp4"));
        // The read grant must be set so the receiving app can open the content URI.
        assertFalse((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0);
    }
}
