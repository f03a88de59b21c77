package com.application.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.application.tutorial.activity.TransAdsLoading;
import com.application.tutorial.activity.TutorialActivityTutorial;
import com.application.tutorial.activity.TutorialActivityTutorial2;
import com.application.tutorial.activity.TutorialActivityTutorial3;
import com.application.tutorial.activity.TutorialActivityTutorial4;
import com.q4u.software.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.app.fcm.GCMPreferences;

/** The four tutorial pages, with the ad screen between pages, hand control back at the end (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /** Starts the screen, waits for its Next to be enabled, taps it and returns what it started. */
    private Intent next(Intent intent) {
        Activity page = Robolectric.buildActivity(activityOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (!(page instanceof TransAdsLoading)) {
            page.findViewById(R.id.btn_next).performClick();
        }
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pagesRunInOrderAndTheLastOneSendsTheTutorialBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("Tutorial_Mapper_For_App"));

        List<String> pages = new ArrayList<>();
        Intent intent = new Intent(app, TutorialActivityTutorial.class);
        while (intent != null) {
            pages.add(intent.getComponent().getClassName());
            intent = next(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(TutorialActivityTutorial.class.getName(), TransAdsLoading.class.getName(),
                TutorialActivityTutorial2.class.getName(), TutorialActivityTutorial3.class.getName(),
                TransAdsLoading.class.getName(), TutorialActivityTutorial4.class.getName()), pages);
        assertEquals(1, received.size());
        assertEquals(1, new GCMPreferences(app).getRemainingTutorialPage());
    }
}
