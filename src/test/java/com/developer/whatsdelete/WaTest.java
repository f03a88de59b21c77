/*
 * Steps shared by the tests: a single-thread executor for Room access off the main thread, chat
 * insertion, content provider setup for Picasso and a media store stub, a FileProvider cache
 * reset, and Repository teardown. It also polls the main looper until a condition holds and sends
 * touch events to RecyclerView rows. The executor is static and lives for the whole test run.
 * closeDb clears Repository.instance so the next test builds a new one.
 */
package com.developer.whatsdelete;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared steps of the WA Delete tests: the database off the main thread, waiting, touches. */
final class WaTest {
    /**
     * A single thread, so repository calls run one at a time in the order they were submitted.
     */
    static final ExecutorService DB = Executors.newSingleThreadExecutor();

    static <T> T worker(Callable<T> call) throws Exception {
        // get blocks the caller until the call ends and rethrows its failure wrapped in an
        // ExecutionException.
        return DB.submit(call).get();
    }

    /** A chat whose messages starting with "~" are stored as deleted. */
    static void insert(Context context, String name, String... messages) throws Exception {
        ArrayList<Conversation> list = new ArrayList<>();
        for (String message : messages) {
            Conversation conversation = new Conversation();
            // replace removes every "~", not only a leading one.
            conversation.setMessage(message.replace("~", ""));
            conversation.setDeleted(message.startsWith("~"));
            // Times rise by one per message (base, base+1, ...), so the stored order matches the
            // argument order.
            conversation.setTime(1700000000000L + list.size());
            list.add(conversation);
        }
        Chat chat = new Chat();
        chat.setName(name);
        chat.setAllChats(list);
        // The last message is the final argument with "~" removed; messages must not be empty or
        // get(-1) throws.
        chat.setLastMessage(list.get(list.size() - 1).getMessage());
        chat.setTime(1700000000000L);
        // Both repository calls run as one task on the DB thread.
        worker(() -> {
            Repository.getInstance(context).getChatByName(name);
            Repository.getInstance(context).insertChat(chat);
            return null;
        });
    }

    /** The system creates the declared PicassoProvider at process start; Robolectric does it on demand. */
    static void startPicasso() {
        // The authority has to match the one the provider is declared with in the app.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.q4u.software.com.squareup.picasso");
    }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has new storage folders. */
    static void freshFileProvider() throws Exception {
        // Reflection reaches FileProvider's private static sCache; clearing it makes roots be
        // rebuilt from this test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The device's media store, which the viewers remove deleted files from. */
    static void startMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Accepts any call: query, getType and insert return null, delete always reports one row and
     * update reports none.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void closeDb() {
        // The Room database is closed before the singleton is dropped, so the next getInstance
        // opens a new one.
        if (Repository.instance != null) Repository.instance.database.close();
        Repository.instance = null;
    }

    /** Runs the main looper (and its frames) until the condition holds (background work lands there), at most 5 s. */
    static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of 20 ms of looper time plus a 50 ms real sleep; if the condition never
        // holds it just returns, and the caller's checks then fail.
        for (int i = 0; i < 100; i++) {
            // idleFor moves the fake clock 20 ms and runs tasks due by then; the real sleep gives
            // background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(50);
        }
    }

    static void tap(RecyclerView list, int position) {
        touch(list, position, MotionEvent.ACTION_DOWN);
        touch(list, position, MotionEvent.ACTION_UP);
        // Runs the click that the UP event posts to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void longPress(RecyclerView list, int position) {
        touch(list, position, MotionEvent.ACTION_DOWN);
        // Holding past the long-press timeout, plus 50 ms, lets the long-press callback fire
        // before the UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(list, position, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void touch(RecyclerView list, int position, int action) {
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // The touch lands at the row's centre in the list's coordinates, with down time and event
        // time equal and meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch returns.
        event.recycle();
    }
}
