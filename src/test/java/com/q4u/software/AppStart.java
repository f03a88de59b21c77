/*
 * Drives the app's start inside Robolectric as a returning user. start sets up the activity an
 * intent names and keeps its controller in SCREENS, and nextScreen reads the next recorded start,
 * skipping permission requests. toDashboard alternates the two until a DashboardActivity comes up,
 * and dashboard adds a singleton reset, the stored onboarding answers and a launcher intent to
 * SplashActivityV3. backTo and inAppLanguage only accept screens that start or inAppLanguage
 * returned, since they look up the controller in SCREENS.
 */
package com.q4u.software;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.application.tutorial.activity.Utils.TutorialUtils;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.SplashActivityV3;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

import engine.app.fcm.GCMPreferences;

/** The program's start as a returning user sees it: the launcher icon, the launch chain, the dashboard. */
public final class AppStart {
    /**
     * Holds the controller of each screen started here, keyed by its activity, so later calls can
     * drive that screen's lifecycle.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    private AppStart() {
    }

    /** Terms, permission step, language, tutorial and privacy prompt all done before. */
    public static void returningUser(Context context) {
        GCMPreferences preferences = new GCMPreferences(context);
        preferences.setFirsttimeString("false");
        preferences.setFirstTime(false);
        preferences.setSkipPermission(true);
        preferences.setLanguagePageShown(true);
        preferences.setRemainingTutorialPage(new TutorialUtils(context).getTutorialOccurCount());
        // dashboard(boolean) writes its own value over this afterwards.
        new Preference(context).setPrivacyPolicyDialog(true);
    }

    /** Starts the screen an intent names, as the system would, and lets a second pass. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; otherwise getComponent() is null and this
        // throws NullPointerException.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        SCREENS.put(screen.get(), screen);
        // One simulated second of main-looper time runs work the screen posted or delayed, so a
        // start made from a timer is recorded before nextScreen reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen.get();
    }

    /** A started screen comes to the front again, as when the one it opened closes. */
    public static void backTo(Activity screen) {
        // A screen not started through start or inAppLanguage has no entry here, and this throws
        // NullPointerException.
        SCREENS.get(screen).pause().resume();
    }

    /** The system applies the language the app asked for (AppCompatDelegate) and recreates a started screen. */
    public static Activity inAppLanguage(Activity screen) {
        // The leading plus adds the locale to the current qualifiers instead of replacing them, so
        // tags "de" give "+de".
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // recreate puts a new activity into the controller, so the entry moves to the new
        // instance.
        ActivityController<? extends Activity> again = SCREENS.remove(screen).recreate();
        SCREENS.put(again.get(), again);
        return again.get();
    }

    /** The next screen started, past the system's permission requests. */
    public static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each read takes one start off the record in order; for a permission request followed by
        // a settings screen, the second is returned, and null means nothing more was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Follows an intent screen by screen up to the dashboard. */
    public static DashboardActivity toDashboard(Intent intent) throws Exception {
        Activity screen = start(intent);
        // A screen that starts nothing gives null here, and start then throws
        // NullPointerException.
        while (!(screen instanceof DashboardActivity)) {
            screen = start(nextScreen(screen));
        }
        return (DashboardActivity) screen;
    }

    /** A returning user taps the launcher icon; the dashboard it reaches, with its start-up screens taken. */
    public static DashboardActivity dashboard() throws Exception {
        return dashboard(true);
    }

    /** The same with the privacy prompt answered or, the dashboard asking it again, not yet. */
    public static DashboardActivity dashboard(boolean privacyAnswered) throws Exception {
        Singletons.reset();
        Context context = RuntimeEnvironment.getApplication();
        returningUser(context);
        new Preference(context).setPrivacyPolicyDialog(privacyAnswered);
        DashboardActivity dashboard = toDashboard(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, SplashActivityV3.class));
        // Drains the starts the dashboard made on arrival, so later reads see only starts caused
        // by the test's own taps.
        while (nextScreen(dashboard) != null) {
        }
        return dashboard;
    }

    /** Answers the credit gate a tap opened as a user within the day's free uses does: Continue. */
    public static void continueGate() {
        ShadowDialog.getLatestDialog().findViewById(app.pnd.adshandler.R.id.rlContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home card of the dashboard whose credit gate asks first, and goes on; the screen it opens. */
    public static Intent gatedCard(DashboardActivity dashboard, int id) {
        dashboard.findViewById(id).performClick();
        continueGate();
        return card(dashboard);
    }

    /** Taps a home card of the dashboard; the screen it opens (every start so far is then taken off the record). */
    public static Intent card(DashboardActivity dashboard, int id) {
        dashboard.findViewById(id).performClick();
        return card(dashboard);
    }

    private static Intent card(DashboardActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextScreen(dashboard);
        // Starts for result are also kept on a separate record that nextScreen never reads;
        // emptying it leaves nothing of this tap behind.
        while (shadowOf(dashboard).getNextStartedActivityForResult() != null) {
        }
        return opened;
    }
}
