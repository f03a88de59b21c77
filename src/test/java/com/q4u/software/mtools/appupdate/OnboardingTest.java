/*
 * Walks the whole first run as a user would. The splash and its privacy box lead to
 * TransLaunchFullAdsActivity, which starts the tutorial, the permission screen and the language
 * picker in turn, takes each one's result, and then opens the dashboard. Each screen is started by
 * hand from the intent the previous one asked for, and results are handed back with returnResult.
 * A second launch checks that the stored flags send the chain straight to the dashboard. The app
 * locale is reset after each test so the chosen language doesn't carry over.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.application.appsrc.activity.LanguageActivity;
import com.application.tutorial.activity.TransAdsLoading;
import com.application.tutorial.activity.TutorialActivityTutorial;
import com.application.tutorial.activity.TutorialActivityTutorial2;
import com.application.tutorial.activity.TutorialActivityTutorial3;
import com.application.tutorial.activity.TutorialActivityTutorial4;
import com.q4u.software.R;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.engine.TransLaunchFullAdsActivity;
import com.q4u.software.mtools.appupdate.v2.AskPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.app.fcm.GCMPreferences;

/** First run: splash, tutorial, permissions, language, full ad, dashboard; a second run skips what was done. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String DASHBOARD = "com.q4u.software.mtools.appupdate.v2.DashboardActivity";
    private Application application;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        application = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advances three seconds of main-looper time so delayed work posted during setup has run
        // before the caller reads started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /** Hands callee's result back to caller, which started it with request. */
    private static void returnResult(Activity caller, Intent request, Activity callee) {
        ShadowActivity done = shadowOf(callee);
        shadowOf(caller).receiveResult(request, done.getResultCode(), done.getResultIntent());
        // Idles so whatever the caller's result handler posts, such as starting the next step,
        // happens before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (Robolectric keeps one list for all activities). */
    private static Intent startedFrom(Activity activity) {
        // Each call takes the returned intent off Robolectric's list, so calls must follow the
        // order in which screens were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void defaultLocale() {
        // Application locales are process-wide, so a locale left set here would change strings in
        // other tests.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void firstRunPassesEachStepOnceThenASecondRunGoesStraightToTheDashboard() {
        SplashActivityV3 splash = LauncherTest.launch();
        ((CheckBox) splash.findViewById(app.pnd.adshandler.R.id.privacy_checkbox)).setChecked(true);
        splash.findViewById(R.id.layoutStart).performClick();
        // The splash only records its next intent; the launch screen is started from it here.
        TransLaunchFullAdsActivity launch = start(TransLaunchFullAdsActivity.class,
                shadowOf(splash).getNextStartedActivity());

        // the tutorial: page 1 -> ad screen -> 2 -> 3 -> ad screen -> 4, whose Next hands back
        Intent page = startedFrom(launch);
        assertEquals(TutorialActivityTutorial.class.getName(), page.getComponent().getClassName());
        List<Class<?>> pages = new ArrayList<>();
        Activity screen;
        // Starts each page, taps Next where there is one, and follows the intent it requested
        // until page 4 has run; pages records the order actually seen.
        do {
            screen = start(classOf(page), page);
            pages.add(screen.getClass());
            // TransAdsLoading has no Next button to tap and moves on by itself during start's
            // three-second idle.
            if (!(screen instanceof TransAdsLoading)) {
                screen.findViewById(com.application.tutorial.R.id.btn_next).performClick();
            }
            page = startedFrom(screen);
        } while (!(screen instanceof TutorialActivityTutorial4));
        // Lets page 4's hand-back finish before the launch screen's next request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(TutorialActivityTutorial.class, TransAdsLoading.class, TutorialActivityTutorial2.class,
                TutorialActivityTutorial3.class, TransAdsLoading.class, TutorialActivityTutorial4.class), pages);

        // permissions: with the phone permission held, Skip shows and goes on
        Intent ask = startedFrom(launch);
        // After the tutorial, the launch screen's next request is the permission screen.
        assertEquals(AskPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // With READ_PHONE_STATE held, the Skip button is expected on the permission screen, and
        // its result is passed back to launch by hand.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AskPermissionActivity permissions = start(AskPermissionActivity.class, ask);
        permissions.findViewById(R.id.btn_skip).performClick();
        returnResult(launch, ask, permissions);

        // language: the fourth of the list is stored and applied
        Intent language = startedFrom(launch);
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        LanguageActivity picker = start(LanguageActivity.class, language);
        RecyclerView grid = picker.findViewById(com.application.appsrc.R.id.language_recycler_view);
        // Picks the row at position 3; the test expects it to be stored as language 3 and applied
        // as the "fr" locale.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        picker.findViewById(com.application.appsrc.R.id.select_language).performClick();
        returnResult(launch, language, picker);
        assertEquals(3, new GCMPreferences(application).getLanguage());
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // the full ad (stand-in: closed at once), then the dashboard
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the full-ad step has ended, launch has started the dashboard
        // and launch is finishing.
        assertEquals(DASHBOARD, shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // second run
        SplashActivityV3 again = LauncherTest.launch();
        // On the second run the flags stored during the first (permission skipped, language page
        // shown) send the launch screen directly to the dashboard.
        TransLaunchFullAdsActivity relaunch = start(TransLaunchFullAdsActivity.class,
                shadowOf(again).getNextStartedActivity());
        assertEquals(DASHBOARD, shadowOf(relaunch).getNextStartedActivity().getComponent().getClassName());
        GCMPreferences preferences = new GCMPreferences(application);
        assertTrue(preferences.isSkipPermission() && preferences.isLanguagePageShown());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
