/*
 * Drives ConversationActivity through Robolectric over a four-message chat that WaTest inserts.
 * The test waits for the adapter to load, then checks how deleted messages are coloured, copying a
 * message with a tap, and deleting a multi-selection through the prompt screen's result. It also
 * checks the screenshot handed to ImagePreview and the reply intent. The Rx io scheduler is
 * redirected onto a single-thread executor the test owns, so the test can block that thread and
 * choose when background reads run relative to main-thread work. The @After step resets the Rx
 * plugins and closes the shared database, so the next test builds a new Repository.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.adsprompt.ShowAdsWhatsDeletePrompt;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One chat's messages, opened with the extra ChatFragment gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ConversationActivityTest {
    /**
     * The same value is the stored chat's name and the "_user_name" extra the activity opens with.
     */
    static final String NUMBER = "+15551234567";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * A single thread, so a task queued here holds back every later io task until it returns.
     */
    final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void closeDb() {
        RxJavaPlugins.reset();
        WaTest.closeDb();
    }

    @Test
    public void showsCopiesDeletesScreenshotsAndReplies() throws Exception {
        WaTest.startPicasso();
        // Every Schedulers.io() use now queues on io, so the activity's background work and the
        // blocking task below share one queue.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // WaTest.insert stores "~Oops" as the deleted message "Oops" at position 1; the other
        // three are kept.
        WaTest.insert(app, NUMBER, "Hi", "~Oops", "Bye", "See you");
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, new Intent()
                .setComponent(new ComponentName(app, ConversationActivity.class)).putExtra("_user_name", NUMBER)).setup().get();
        // Loading finishes in the background and lands on the main looper, which await keeps
        // running until all four rows are bound.
        WaTest.await(() -> activity.adapter.getItemCount() == 4);
        RecyclerView list = activity.recyclerView;
        // Row 1 holds the deleted "Oops" and row 0 the kept "Hi", so the two colours come from the
        // deleted flag alone.
        TextView deleted = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_conversation);
        TextView kept = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_conversation);
        assertEquals(app.getColor(android.R.color.holo_red_dark), deleted.getCurrentTextColor());
        assertEquals(app.getColor(android.R.color.black), kept.getCurrentTextColor());

        // A plain tap outside selection mode copies that row's text and shows a toast.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_parent).performClick();
        assertEquals("Hi", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast());

        // The long press on row 2 ("Bye") starts selection mode, and the tap on row 3 ("See you")
        // adds to it, so two items are selected.
        WaTest.longPress(list, 2);
        WaTest.tap(list, 3);
        assertEquals(2, activity.selectedItems.size());
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.menu_delete));
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // Deleting first starts the prompt screen for a result with the request code the activity
        // uses.
        assertEquals(11, prompt.requestCode);
        // The prompt is run with the exact intent it was started with; it finishes at once, and
        // its result code is what gets handed back below.
        Activity promptScreen = Robolectric.buildActivity(ShowAdsWhatsDeletePrompt.class, prompt.intent).setup().get();
        assertTrue(promptScreen.isFinishing());
        // the stored chat is read only after the selection mode has ended on the main thread
        CountDownLatch hold = new CountDownLatch(1);
        // This task occupies the io thread, so the repository read queued by the result handling
        // waits until countDown, after the main thread has finished with selection mode.
        io.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        shadowOf(activity).receiveResult(prompt.intent, shadowOf(promptScreen).getResultCode(), null);
        hold.countDown();
        // Two of the four rows remain: "Hi" and the earlier-deleted "Oops".
        WaTest.await(() -> activity.adapter.getItemCount() == 2);
        // The stored chat is read on the DB worker thread, not on the main thread.
        Chat stored = WaTest.worker(() -> Repository.getInstance(app).getChatByName(NUMBER));
        List<Conversation> left = stored.getAllChats();
        assertEquals(2, left.size());
        // "Oops" is still kept at index 1, and the chat's last message is replaced by the fixed
        // deleted-message text.
        assertEquals("Oops", left.get(1).getMessage());
        assertEquals("This message was deleted", stored.getLastMessage());
        // A completed deletion sets RESULT_OK on the conversation screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ss));
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePreview.class.getName(), preview.intent.getComponent().getClassName());
        // The screenshot is written to the file named by the "image_path" extra, and it must not
        // be empty.
        assertTrue(new File(preview.intent.getStringExtra("image_path")).length() > 0);

        // The reply button is exercised with both contacts permissions granted and a package named
        // com.whatsapp installed in the shadow package manager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.tv_replay).performClick();
        // Reply starts a view intent whose data URL carries the chat number as its phone
        // parameter.
        assertEquals("https://api.whatsapp.com/send?phone=" + NUMBER, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
