/*
 * Robolectric test of the chat list screen, over a database seeded through WaTest. It checks the
 * row order, and that a tap starts ConversationActivity for a result with the row's name. It
 * checks that switching to the second page ends a selection, and that deleting a selected row
 * removes it from both the database and the adapter. The @After hook closes the database after
 * each test.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.fragment.ChatFragment;
import com.developer.whatsdelete.room.repository.Repository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The WA Delete screen opened by its declared intent, on its chats tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDb() {
        WaTest.closeDb();
    }

    /**
     * Reads the text of the TextView with the given id inside one list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chatsTabListsOpensSelectsAndDeletesChats() throws Exception {
        WaTest.insert(app, "Alice", "Hi", "Bye");
        WaTest.insert(app, "Bob", "Lunch?");
        // setup() drives the activity through create, start and resume, so the fragment of the
        // first tab exists.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().setComponent(new ComponentName(app, ChatActivity.class))).setup().get();
        ChatFragment chats = (ChatFragment) activity.tabFragment(0);
        // Rows load asynchronously, so the test waits until both are in the adapter before it
        // reads views.
        WaTest.await(() -> chats.adapter.getItemCount() == 2);
        RecyclerView list = chats.recyclerView;
        // Bob, inserted after Alice, is at position 0, so the list shows the later chat first; a
        // tap on position 1 then targets Alice.
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Bob", text(newest, R.id.tvUserName));
        assertEquals("Lunch?", text(newest, R.id.tvLastMessage));

        WaTest.tap(list, 1);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConversationActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("Alice", open.intent.getStringExtra("_user_name"));
        assertEquals(199, open.requestCode);

        // a selection on the chats tab ends when the media tab is shown
        WaTest.longPress(list, 0);
        assertNotNull(chats.actionMode);
        activity.viewPager.setCurrentItem(1);
        // Idling the main looper lets the page change reach the fragment before actionMode is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chats.actionMode);
        activity.viewPager.setCurrentItem(0);

        WaTest.longPress(list, 0);
        assertEquals(1, chats.selectedIds.size());
        chats.onActionItemClicked(chats.actionMode, new RoboMenuItem(R.id.menu_delete));
        chats.getView().findViewById(R.id.tv_delete).performClick();
        // WaTest.worker runs the database read on a worker thread, and the test waits until Bob's
        // row is gone.
        WaTest.await(() -> WaTest.worker(() -> Repository.getInstance(app).getChatByName("Bob")) == null);
        assertNull(WaTest.worker(() -> Repository.getInstance(app).getChatByName("Bob")));
        assertEquals(1, chats.adapter.getItemCount());
        assertEquals("Alice", chats.adapter.getChat(0).getName());
    }
}
