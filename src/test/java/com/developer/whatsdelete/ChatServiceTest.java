/*
 * Robolectric tests that find the notification listener through the package manager, create it,
 * and feed it built StatusBarNotifications as if posted by WhatsApp or another package. Each test
 * then polls the Room-backed Repository on one worker thread until the stored Chat reaches the
 * expected state. Before each test the io scheduler is swapped for a single thread, and after each
 * test it is restored. The repository singleton is also closed and cleared, so the next
 * getInstance builds a new one. Assertions cover which notifications are stored, repeated last
 * messages, deleted-message marking, and the alert on this module's channel with the screen its
 * content intent opens.
 */
package com.developer.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * The notification listener as the system binds it, fed with WhatsApp notifications; the chats
 * land in chatroom.db. Room refuses the main thread, so the database is read on a worker.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * Shared by all tests for database reads. Each submit().get() blocks the test thread until its
     * read finishes, so reads never run on the main thread and never overlap one another.
     */
    static final ExecutorService DB = Executors.newSingleThreadExecutor();
    final Application app = RuntimeEnvironment.getApplication();
    ChatService service;

    /** One io thread: notifications are handled in the order they were posted. */
    @Before
    public void serialIo() {
        // Any scheduler asked for as io becomes Schedulers.single(), so the service's io work runs
        // on one thread in submission order. This is why tests can post several notifications back
        // to back and still expect them handled in sequence.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
    }

    @After
    public void closeDb() {
        // Restores the default schedulers so the single-thread swap does not carry into other test
        // classes.
        RxJavaPlugins.reset();
        // Closes the singleton's database and nulls the reference, so the next test's getInstance
        // builds a new instance instead of handing back a closed one.
        if (Repository.instance != null) Repository.instance.database.close();
        Repository.instance = null;
    }

    /**
     * Finds the listener the way the system does, by querying services for the notification
     * listener action within this package. Fails unless exactly one is declared and it is guarded
     * by the bind permission. That class is then built and created through Robolectric, so
     * onCreate runs but no real binding takes place.
     */
    ChatService boundListener() throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", found.get(0).serviceInfo.permission);
        Class<?> listener = Class.forName(found.get(0).serviceInfo.name);
        return (ChatService) Robolectric.buildService(listener.asSubclass(ChatService.class)).create().get();
    }

    /**
     * The notification goes on channel "c" with the given title, text and group-summary flag. It
     * is wrapped as posted by pkg with id 1, no tag, this process's uid and user, and the current
     * time.
     */
    static StatusBarNotification sbn(Context context, String pkg, String title, String text, boolean summary) {
        Notification notification = new Notification.Builder(context, "c")
                .setContentTitle(title).setContentText(text).setGroupSummary(summary).build();
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * An ordinary non-summary WhatsApp notification; service must already be set by boundListener.
     */
    void post(String title, String text) {
        service.onNotificationPosted(sbn(app, "com.whatsapp", title, text, false));
    }

    /** Polls the database until the chat satisfies the condition (or 5 s pass) and returns it. */
    Chat awaitChat(String name, Predicate<Chat> done) throws Exception {
        Callable<Chat> read = () -> Repository.getInstance(app).getChatByName(name);
        Chat chat = DB.submit(read).get();
        // The condition is checked on the first read, so a state that is already reached returns
        // without sleeping. After 100 failed retries of 50 ms each, the last read is returned
        // anyway and the caller's assertions report the failure. Predicates that call messages(c)
        // assume the chat exists, which is why tests first wait for c != null.
        for (int i = 0; i < 100 && !done.test(chat); i++) {
            Thread.sleep(50);
            chat = DB.submit(read).get();
        }
        return chat;
    }

    static List<Conversation> messages(Chat chat) {
        return chat.getAllChats();
    }

    @Test
    public void recordsChatsAndMarksTheDeletedMessage() throws Exception {
        service = boundListener();
        post("Alice", "Hi");
        // Waits for Alice's chat to exist before posting more, so later Alice posts find it
        // stored.
        awaitChat("Alice", c -> c != null);
        post("Bob", "Lunch?");
        // "WhatsApp" is one of the skipped titles (see the skip-list test), so this adds no chat.
        post("WhatsApp", "Checking for new messages");
        post("Alice", "See you at 5");
        // Both Alice messages must be stored before the deletion notice, so that it applies to
        // "See you at 5".
        awaitChat("Alice", c -> messages(c).size() == 2);
        // The deletion notice marks Alice's latest stored message instead of being added as a
        // third message.
        post("Alice", "This message was deleted");

        Chat alice = awaitChat("Alice", c -> messages(c).get(1).isDeleted());
        // The deletion text does not replace the last message, and the earlier "Hi" stays
        // unmarked.
        assertEquals("See you at 5", alice.getLastMessage());
        assertEquals("Hi", messages(alice).get(0).getMessage());
        assertFalse(messages(alice).get(0).isDeleted());
        assertTrue(messages(alice).get(1).isDeleted());
        assertEquals("Lunch?", awaitChat("Bob", c -> c != null).getLastMessage());
        // Two rooms, Alice and Bob; the "WhatsApp" notice created none.
        assertEquals(2, DB.submit(() -> Repository.getInstance(app).getAllChatRooms()).get().size());

        // The deletion produced exactly one alert on this module's channel, titled with the chat
        // name.
        Notification alert = awaitAlert();
        assertEquals("Alice has deleted a message", alert.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent and idling the main looper lets the started activity be
        // recorded. It must be the splash screen, carrying the chat name under "_user_name_".
        alert.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals("com.q4u.software.mtools.appupdate.SplashActivityV3", splash.getComponent().getClassName());
        assertEquals("Alice", splash.getStringExtra("_user_name_"));
    }

    Notification awaitAlert() throws InterruptedException {
        // Polls up to 100 times at 50 ms for an alert to appear, then requires exactly one.
        for (int i = 0; i < 100 && alerts().isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, alerts().size());
        return alerts().get(0);
    }

    /** This module's alerts only: other parts of the app may post on their own channels meanwhile. */
    List<Notification> alerts() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Keeps only notifications whose channel id equals Constants.CHANNEL_ID, removing the rest
        // from the returned list.
        all.removeIf(n -> !Constants.CHANNEL_ID.equals(n.getChannelId()));
        return all;
    }

    int rows() throws Exception {
        return DB.submit(() -> Repository.getInstance(app).getAllChatRooms()).get().size();
    }

    @Test
    public void skipListSummariesOtherAppsAndTheServiceSwitch() throws Exception {
        service = boundListener();
        // Each of these titles is skipped whatever its text.
        for (String title : new String[]{"WhatsApp", "WhatsApp Web", "Finished backup", "Backup in progress", "Backup paused"})
            post(title, "anything");
        // Each of these texts is skipped even though the title is a real chat name.
        for (String text : new String[]{"Checking for new messages", "WhatsApp Web is currently active", "Tap for more info", "Waiting for Wi-Fi", "You"})
            post("Alice", text);
        // A group summary is skipped even from WhatsApp, and a notification from another package
        // is ignored.
        service.onNotificationPosted(sbn(app, "com.whatsapp", "Alice", "2 new messages", true));
        service.onNotificationPosted(sbn(app, "org.telegram.messenger", "Alice", "Hi", false));
        // The service switch is off for Carol's post and back on for Dave's, so only Dave should
        // be stored.
        app.getSharedPreferences(DeletePreferences.PREF_NAME, 0).edit().putBoolean(DeletePreferences.KEY_SERVICE, false).commit();
        post("Carol", "Hi");
        app.getSharedPreferences(DeletePreferences.PREF_NAME, 0).edit().putBoolean(DeletePreferences.KEY_SERVICE, true).commit();
        post("Dave", "Hi");

        // Because the single io thread handles posts in order, once Dave's chat appears every
        // earlier post has been handled. A row count of one then proves none of the earlier posts
        // was stored.
        assertNotNull(awaitChat("Dave", c -> c != null));
        assertEquals(1, rows());
    }

    @Test
    public void aRepeatedLastMessageIsNotAppendedAgain() throws Exception {
        service = boundListener();
        post("Alice", "Hi");
        awaitChat("Alice", c -> c != null);
        // The second "Hi" equals the stored last message and is dropped. "Bye" differs and is
        // appended, making two messages.
        post("Alice", "Hi");
        post("Alice", "Bye");
        awaitChat("Alice", c -> messages(c).size() == 2);
        // "Hi" differs from the last message "Bye", so it is appended: Hi, Bye, Hi. Only a repeat
        // of the immediate last message is dropped.
        post("Alice", "Hi");

        Chat alice = awaitChat("Alice", c -> messages(c).size() == 3);
        assertEquals(3, messages(alice).size());
        assertEquals("Bye", messages(alice).get(1).getMessage());
        assertEquals("Hi", alice.getLastMessage());
    }

    @Test
    public void messagesInQuickSuccessionAreAllKept() throws Exception {
        service = boundListener();
        // Posts are sent in pairs without waiting between them. All four must be kept, in post
        // order, with none merged or lost.
        post("Carol", "One");
        post("Carol", "Two");
        awaitChat("Carol", c -> c != null && messages(c).size() == 2);
        post("Carol", "Three");
        post("Carol", "Four");

        Chat carol = awaitChat("Carol", c -> messages(c).size() == 4);
        List<String> texts = new ArrayList<>();
        for (Conversation conversation : messages(carol)) texts.add(conversation.getMessage());
        assertEquals(Arrays.asList("One", "Two", "Three", "Four"), texts);
    }

    @Test
    public void deletionNoticesWithTheAlertOffOrForAnUnknownChat() throws Exception {
        service = boundListener();
        // Turns off the deletion alert before any deletion notice arrives.
        app.getSharedPreferences(DeletePreferences.PREF_NAME, 0).edit().putBoolean(DeletePreferences.KEY_NOTIFICATION, false).commit();
        post("Alice", "Hi");
        awaitChat("Alice", c -> c != null);
        // Bob has no stored chat, so his deletion notice must not create one.
        post("Bob", "This message was deleted");
        post("Alice", "This message was deleted");

        // Alice's only message, "Hi", gets marked as deleted.
        assertTrue(messages(awaitChat("Alice", c -> messages(c).get(0).isDeleted())).get(0).isDeleted());
        // Returns after the first read. Bob's notice was posted before Alice's, and Alice's mark
        // is already seen, so Bob's notice has been handled.
        assertNull(awaitChat("Bob", c -> true));
        assertEquals(1, rows());
        // With the alert preference off, the deletion posts nothing on this module's channel.
        assertTrue(alerts().isEmpty());
    }
}
