/*
 * Opens ChatActivity straight on its media tab and drives MediaFragment over four files written to
 * Constants.getMediaFolder(). It switches the filter popup to voice and back, opens a voice note
 * through a content URI view intent and opens an image in ImagePreview. It also selects a row by
 * long press, shares the selection through a chooser and deletes it through the confirm view.
 * FileProvider's static root cache is cleared before the test and after it, so content URIs
 * resolve against this test's storage folders.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.fragment.MediaFragment;
import com.developer.whatsdelete.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** The WA Delete screen opened on its media tab, over files in the recovered-media folder. */
@RunWith(RobolectricTestRunner.class)
public class MediaTabTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * setLastModified comes after the write, since writing would reset the time; the four files
     * get distinct times so their order is fixed.
     */
    static File file(String name, long modified) throws Exception {
        File file = new File(Constants.getMediaFolder(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * The filter button opens a popup window, and option is the id of an entry inside its content
     * view.
     */
    void filter(MediaFragment media, int option) {
        media.getView().findViewById(R.id.ll_filter).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    @After
    public void forgetRoots() throws Exception {
        WaTest.freshFileProvider();
    }

    @Test
    public void mediaTabListsFiltersOpensSharesAndDeletes() throws Exception {
        WaTest.startPicasso();
        WaTest.freshFileProvider();
        File photo = file("IMG-1.jpg", 4_000_000L);
        file("VID-1.mp4", 3_000_000L);
        File voice = file("PTT-1.opus", 2_000_000L);
        file("DOC-1.pdf", 1_000_000L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .setComponent(new ComponentName(app, ChatActivity.class)).putExtra("_open_media_fragment", true)).setup().get();
        // The "_open_media_fragment" extra makes the pager start on tab 1.
        assertEquals(1, activity.viewPager.getCurrentItem());
        MediaFragment media = (MediaFragment) activity.tabFragment(1);
        // The fragment lists files in the background, so await runs the looper until all four are
        // bound.
        WaTest.await(() -> media.adapter.getItemCount() == 4);
        RecyclerView grid = media.getView().findViewById(R.id.mRecyclerView);

        filter(media, R.id.filter_voice);
        WaTest.await(() -> media.adapter.getItemCount() == 1);
        // Only PTT-1.opus matches the voice filter.
        assertEquals(voice.getPath(), media.adapter.getMedia(0).getPath());
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_watermark_voice).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The voice note is played through a content URI from FileProvider, not a file path.
        assertEquals("content", play.getData().getScheme());

        filter(media, R.id.filter_all);
        WaTest.await(() -> media.adapter.getItemCount() == 4);
        // With the filter back on all, row 0 is IMG-1.jpg, the newest at 4,000,000 ms, which the
        // share check below confirms.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivMedia).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreview.class.getName(), preview.getComponent().getClassName());
        // Cleared so the next assertNull shows that the long press started nothing.
        shadowOf(activity).clearNextStartedActivities();

        WaTest.longPress(grid, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        media.onActionItemClicked(media.actionMode, new RoboMenuItem(R.id.menu_share));
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // the chooser carries the selection as ClipData (the extra's list is cleared after sending)
        Uri shared = share.getClipData().getItemAt(0).getUri();
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("IMG-1.jpg"));

        media.onActionItemClicked(media.actionMode, new RoboMenuItem(R.id.menu_delete));
        // The delete action shows a confirm view, and tv_delete carries the deletion out.
        media.getView().findViewById(R.id.tv_delete).performClick();
        assertFalse(photo.exists());
        WaTest.await(() -> media.adapter.getItemCount() == 3);
        assertEquals(3, media.adapter.getItemCount());
        // With three files left, the empty-state view stays hidden.
        assertEquals(View.GONE, media.getView().findViewById(R.id.parentEmpty).getVisibility());
    }
}
