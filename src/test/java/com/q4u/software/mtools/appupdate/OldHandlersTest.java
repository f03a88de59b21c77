/*
 * Runs MyWorker once through a real WorkManager and checks its two effects: an alarm aimed at
 * MyAlarmReceiver is set and a further run of the same worker is enqueued. The worker runs on a
 * background executor, so the test polls its state while pumping the main looper.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.workmanager.MyWorker;
import com.q4u.software.receiver.MyAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The other-version worker and receivers. */
@RunWith(RobolectricTestRunner.class)
public class OldHandlersTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void workerFiresTheUpdateAlarmAndSchedulesItsNextRun() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        OneTimeWorkRequest work = OneTimeWorkRequest.from(MyWorker.class);
        // This waits for the enqueue operation only, not for the work itself.
        workManager.enqueue(work).getResult().get();
        // Polls up to 100 times with 20 ms sleeps, about two seconds, and idles the main looper on
        // each pass so anything the worker posts there runs; it stops early once the work has
        // finished.
        for (int i = 0; i < 100 && !workManager.getWorkInfoById(work.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.getId()).get().getState());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(MyAlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        // WorkManager tags requests built from a worker class with the class name, so this list
        // holds both this run and the one it scheduled.
        List<WorkInfo> runs = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(2, runs.size());
        // The result order isn't relied on; whichever entry has an id other than the first
        // request's is the follow-up.
        WorkInfo next = runs.get(0).getId().equals(work.getId()) ? runs.get(1) : runs.get(0);
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
    }
}
