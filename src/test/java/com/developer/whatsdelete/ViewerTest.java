/*
 * Opens ImagePreview and VideoActivity over files in a Statuses folder on external storage and
 * drives share, save or post, and delete. Before each test, Picasso's provider, a media store stub
 * and an empty FileProvider cache are set up. answer runs each ad prompt screen with its start
 * intent, hands its result code back to the caller, and drains the main looper so the caller's
 * result handling runs. The checks cover the toolbar title made with VideoActivity.dateFormat,
 * content URIs, the saved copy under the app folder, the delete broadcast, the refresh flag and
 * RESULT_OK.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.utils.AppMediaPreferences;
import com.developer.whatsdelete.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The image and video viewers, opened with the extras the status saver's gallery gives them. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * A time in milliseconds, passed in extras as a string and shown as the toolbar title.
     */
    static final long DATE = 1700000000000L;
    final Application app = RuntimeEnvironment.getApplication();

    static File saved(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Statuses/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** Runs a prompt screen with the intent it was started with and hands its result back. */
    static void answer(Activity caller, int requestCode, Class<? extends Activity> prompt) {
        // Checks both the request code and the prompt class before running the prompt.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(prompt.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(prompt, started.intent).setup().get();
        // The prompt's own result code goes back with null data, as if the user had returned from
        // it.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void deviceProviders() throws Exception {
        WaTest.startPicasso();
        // The viewers remove deleted files from the media store, so a provider must answer at
        // MediaStore.AUTHORITY.
        WaTest.startMediaStore();
        WaTest.freshFileProvider();
    }

    /** Leaves no roots of this test's storage in FileProvider's static cache for the next test. */
    @After
    public void forgetRoots() throws Exception {
        WaTest.freshFileProvider();
    }

    @Test
    public void imagePreviewSharesSavesAndDeletesATrendingImage() throws Exception {
        File image = saved("trend.jpg");
        // ImagePreview.start only needs an activity to start from, and a bare AppCompatActivity
        // records that start for result.
        Activity gallery = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImagePreview.start(gallery, image.getPath(), String.valueOf(DATE), false, Constants.galleryPath);
        ShadowActivity.IntentForResult open = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1990, open.requestCode);
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, open.intent).setup().get();
        // The title is DATE formatted with VideoActivity.dateFormat.
        assertEquals(VideoActivity.dateFormat.format(DATE), ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle());

        preview.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", share.getClipData().getItemAt(0).getUri().getScheme());

        preview.findViewById(R.id.tv_save).performClick();
        // Saving passes through the download prompt (code 13), then copies the file into Story
        // under the app folder and shows a fragment tagged "show".
        answer(preview, 13, com.developer.whatsdelete.adsprompt.ShowAdsWADownloadStatus.class);
        assertTrue(new File(Constants.getAppFolderPath() + "/Story/trend.jpg").exists());
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("show"));

        preview.findViewById(R.id.tv_delete).performClick();
        // Deleting passes through the prompt (code 11), removes the file, broadcasts
        // "Saved-media-delete", sets the refresh flag to "3", sets RESULT_OK and finishes.
        answer(preview, 11, com.developer.whatsdelete.adsprompt.ShowAdsWhatsDeletePrompt.class);
        assertFalse(image.exists());
        assertEquals("Saved-media-delete", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("3", new AppMediaPreferences(app).getRefreshFlag());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void videoViewerSharesPostsAndDeletesASavedStatus() throws Exception {
        File video = saved("status.mp4");
        // VideoActivity reads "boolean_videogallery", the "video" path and the "timedate" string.
        Intent intent = new Intent(app, VideoActivity.class).putExtra("boolean_videogallery", true)
                .putExtra("video", video.getPath()).putExtra("timedate", String.valueOf(DATE));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals(VideoActivity.dateFormat.format(DATE), player.videoToolbar.getTitle());
        // durationText and elapsedText are bound to these two view ids.
        assertEquals(R.id.txt_duration, player.durationText.getId());
        assertEquals(R.id.txt_elapsed, player.elapsedText.getId());

        player.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared URI uses the app's FileProvider authority.
        assertTrue(share.getClipData().getItemAt(0).getUri().toString().startsWith("content://com.q4u.software.provider/"));

        player.findViewById(R.id.rl_set_status).performClick();
        player.findViewById(R.id.tv_post).performClick();
        answer(player, 51, com.developer.whatsdelete.adsprompt.ShowAdsDialogSetWAStatus.class);
        Intent post = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", post.getPackage());
        assertEquals("video/*", post.getType());
        assertEquals("content", ((android.net.Uri) post.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        player.findViewById(R.id.delete_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted, so the file, the broadcast and the result code exist
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals("Saved-media-delete", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }
}
