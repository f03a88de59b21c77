/*
 * Drives the dynamic-notification feature end to end under Robolectric, against a local
 * NotificationServer that all tests share. setUp puts the device online, resets the server's data
 * file and failure flag, installs a WorkManager whose executors run work synchronously, and
 * empties the notification table. Each test fires a scheduled alarm's PendingIntent or sends a
 * broadcast. It then waits for the resulting work or notification and checks the work's final
 * state, the stored rows, the next alarm and the posted notification. Database access goes through
 * offMain, and every wait polls while idling the main looper so that posted callbacks and
 * receivers get to run.
 */
package engine.dynamicnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.pnd.adshandler.R;
import engine.app.socket.EngineApiController;
import engine.app.ui.MapperActivity;
import engine.dynamicnotification.database.NotificationDatabase;
import engine.dynamicnotification.helper.response.NotificationListResponse;
import engine.dynamicnotification.receiver.MasterAlarmReceiver;
import engine.dynamicnotification.receiver.NotificationAlarmReceiver;
import engine.dynamicnotification.server.NotificationServer;

/** The dynamic notifications against the notification-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotificationTest {
    /**
     * Static and shared by every test, so anything a test changes on it (data file, failing flag)
     * is put back in setUp.
     */
    private static NotificationServer server;
    private Application app;
    private WorkManagerImpl workManager;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and the engine's static baseUrl is then
        // pointed at whichever port was chosen.
        server = NotificationServer.start(0, new File(NotificationServer.DEFAULT_DATA), new File(NotificationServer.DEFAULT_IMAGE));
        EngineApiController.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives the active network the INTERNET capability, so code that checks connectivity sees
        // the device as online in every test.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Undoes dataFile and setFailing calls from an earlier test, because the server outlives
        // each test.
        server.setDataFile(new File(NotificationServer.DEFAULT_DATA));
        server.setFailing(false);
        // Both executors are synchronous, so work runs on the thread that schedules it rather than
        // on background pools.
        Configuration config = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor()).build();
        workManager = WorkManagerImplExtKt.createTestWorkManager(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()));
        // setDelegate makes WorkManager.getInstance hand back this test instance, which is what
        // finishedWork queries.
        WorkManagerImpl.setDelegate(workManager);
        // The database object outlives a test's application; each test starts with an empty table.
        offMain(() -> {
            NotificationDatabase.Companion.getDatabase(app).clearAllTables();
            return null;
        });
    }

    @After
    public void closeWorkManager() {
        // Each test gets a fresh WorkManager from setUp, so the one from the test just run is
        // closed here.
        WorkManagerImplExtKt.close(workManager);
    }

    /**
     * Room refuses database calls on the main thread, which is the thread the test runs on. The
     * call therefore runs on a new single thread and this thread blocks on get(). A failure inside
     * the call comes back wrapped in an ExecutionException.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private List<NotificationListResponse> rows() throws Exception {
        return offMain(() -> NotificationDatabase.Companion.getDatabase(app).notificationDao().getAll());
    }

    /**
     * Checks up to 500 times, 20 ms apart, which is about 10 s in total. Each round idles the main
     * looper so that broadcasts and handler posts queued there get to run. The final assert
     * reports the timeout if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    private WorkInfo finishedWork() throws Exception {
        // A query over every state, so the work is found whether it is running, finished or
        // waiting to be retried.
        WorkQuery all = WorkQuery.fromStates(WorkInfo.State.values());
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfos(all).get();
                // Only the first WorkInfo is read, so one work request is expected. It counts as
                // done once finished, or once it is ENQUEUED again with at least one attempt made,
                // which is how a retried run looks (see serverErrorRetries).
                return !infos.isEmpty() && (infos.get(0).getState().isFinished()
                        || infos.get(0).getState() == WorkInfo.State.ENQUEUED && infos.get(0).getRunAttemptCount() > 0);
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed future becomes an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        return WorkManager.getInstance(app).getWorkInfos(all).get().get(0);
    }

    /**
     * Matches on the class name of the saved intent's explicit component. Intents without a
     * component are skipped, and the method returns null when no scheduled alarm targets the
     * receiver.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private void fireMasterAlarm() throws Exception {
        // Sends the master alarm's PendingIntent as if the alarm went off. If startup never armed
        // that alarm, alarmFor returns null and this line throws. Idling afterwards delivers the
        // broadcast.
        alarmFor(MasterAlarmReceiver.class).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dataFile(String json) throws Exception {
        // The temp file is removed when the JVM exits, and setUp points the server back at the
        // default data before the next test.
        File file = File.createTempFile("notifications", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        server.setDataFile(file);
    }

    @Test
    public void masterAlarmFetchesStoresAndSchedulesTheNextNotification() throws Exception {
        fireMasterAlarm();

        assertEquals(WorkInfo.State.SUCCEEDED, finishedWork().getState());
        List<NotificationListResponse> rows = rows();
        // The default data holds two rows, and the first stored row carries the redirect value
        // checked next.
        assertEquals(2, rows.size());
        assertEquals("DL_Update_Found", rows.get(0).getRedirectValue());
        ShadowAlarmManager.ScheduledAlarm next = alarmFor(NotificationAlarmReceiver.class);
        // The expected time is parsed in the JVM's default time zone, so both sides use the zone
        // the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2099-01-01 09:00").getTime(), next.getTriggerAtMs());
        // The alarm for the next notification carries that row's id (1) as the notification_id
        // extra.
        assertEquals(1, shadowOf(next.operation).getSavedIntent().getIntExtra("notification_id", -1));

        // A reboot drops the master alarm; the app's next start arms it again.
        PendingIntent master = alarmFor(MasterAlarmReceiver.class).operation;
        // Both the alarm and the PendingIntent are cancelled, so alarmFor can only find a master
        // alarm that app.onCreate arms again.
        app.getSystemService(AlarmManager.class).cancel(master);
        master.cancel();
        app.onCreate();
        assertNotNull(alarmFor(MasterAlarmReceiver.class));
    }

    /**
     * Fetches and stores the rows first through the master alarm and its work, because the
     * notification alarm looks up the row by id. It then broadcasts straight to
     * NotificationAlarmReceiver and returns the first notification once one is posted.
     */
    private Notification fireNotificationAlarm(int id) throws Exception {
        fireMasterAlarm();
        finishedWork();
        app.sendBroadcast(new Intent(app, NotificationAlarmReceiver.class).putExtra("notification_id", id));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void notificationAlarmPostsTheTextRowAndItsTapRoutesThroughTheLauncher() throws Exception {
        Notification notification = fireNotificationAlarm(1);

        assertEquals(R.layout.custom_notification_text, notification.contentView.getLayoutId());
        // FLAG_NO_CLEAR is not set, so a text row can be cleared with clear-all, unlike the rich
        // row below.
        assertEquals(0, notification.flags & Notification.FLAG_NO_CLEAR);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MapperActivity.class.getName(), tap.getComponent().getClassName());
        // Creating MapperActivity with the tap intent is what makes it start the launcher
        // activity; getNextStartedActivity reads that started intent back.
        MapperActivity mapper = Robolectric.buildActivity(MapperActivity.class, tap).create().get();
        Intent launcher = shadowOf(mapper).getNextStartedActivity();
        assertEquals("com.q4u.software.mtools.appupdate.SplashActivityV3", launcher.getComponent().getClassName());
        assertEquals("deeplink", launcher.getStringExtra("click_type"));
        assertEquals("DL_Update_Found", launcher.getStringExtra("click_value"));
    }

    @Test
    public void richRowWaitsForItsImageAndStaysThroughClearAll() throws Exception {
        // The waitFor inside fireNotificationAlarm allows up to 10 s, which covers fetching the
        // row's image before the notification is posted.
        Notification notification = fireNotificationAlarm(2);

        assertEquals(R.layout.custom_notification_rich, notification.contentView.getLayoutId());
        // FLAG_NO_CLEAR set means clear-all leaves this notification in place.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals("Batch_Uninstaller", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("click_value"));
    }

    @Test
    public void unknownIdPostsNothing() throws Exception {
        // Id 7 is not stored anywhere: the table was emptied in setUp and the master alarm never
        // fires in this test.
        app.sendBroadcast(new Intent(app, NotificationAlarmReceiver.class).putExtra("notification_id", 7));
        // There is no event to wait for when nothing should appear, so the test idles for a fixed
        // 25 rounds of 20 ms (about 0.5 s) and then checks.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void emptyListSucceedsWithoutAnAlarm() throws Exception {
        // A successful reply whose data array is empty.
        dataFile("{\"status\":\"success\",\"data\":[]}");
        fireMasterAlarm();

        assertEquals(WorkInfo.State.SUCCEEDED, finishedWork().getState());
        assertTrue(rows().isEmpty());
        // With no rows there is no next notification, so no alarm may target
        // NotificationAlarmReceiver.
        assertEquals(null, alarmFor(NotificationAlarmReceiver.class));
    }

    @Test
    public void serverErrorRetries() throws Exception {
        // Every request now fails, so the run should end in a retry rather than in success or
        // failure.
        server.setFailing(true);
        fireMasterAlarm();

        WorkInfo work = finishedWork();
        // ENQUEUED with one attempt is the retry state that finishedWork's second condition waits
        // for.
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertEquals(1, work.getRunAttemptCount());
    }

    @Test
    public void incompleteRowFailsAndStoresNothing() throws Exception {
        String complete = new String(Files.readAllBytes(new File(NotificationServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8);
        // Drops the heading field together with its trailing comma, so the JSON stays well formed
        // but a row lacks a field. The replace removes every exact occurrence of that text.
        dataFile(complete.replace("\"heading\":\"Free up space\",", ""));
        fireMasterAlarm();

        // One incomplete row fails the whole run, and none of the rows, including the complete
        // ones, is stored.
        assertEquals(WorkInfo.State.FAILED, finishedWork().getState());
        assertTrue(rows().isEmpty());
    }
}
