/*
 * Opens each older screen from its own intent and checks one behaviour on each: stored settings,
 * the More screen's link, the upgrade toolbar, the ad prompt, the installed-app update list and
 * the phone-OS page. open builds, sets up and idles each activity, and Preference is read back to
 * see what a screen stored.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.q4u.software.R;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.MoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

/** The other-version screens, each opened from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void oldSettingsStoreTheIntervalAndTheSwitch() {
        ActivitySetting activity = open(ActivitySetting.class);
        activity.findViewById(R.id.radioButton3).performClick();
        // The third radio button stores choice 3 and an interval of 15 days in milliseconds, 15 ×
        // 86,400,000 = 1,296,000,000.
        assertEquals(3, new Preference(app).getSelected());
        assertEquals(15 * 86400000L, new Preference(app).getTimeKey());

        // After one click on the switch, the stored setting reads as off.
        activity.findViewById(R.id.toggleButton).performClick();
        assertFalse(new Preference(app).isChecked());
    }

    @Test
    public void moreScreenOpensTheOldSettings() {
        MoreFragment activity = open(MoreFragment.class);
        activity.findViewById(R.id.layoutSetting).performClick();
        assertEquals(ActivitySetting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeScreenShowsItsTitleAndCloses() {
        UpgradeActivity activity = open(UpgradeActivity.class);
        Toolbar toolbar = activity.findViewById(0x7f0a06d7);
        assertEquals("Upgrade to Premium", toolbar.getTitle().toString());
        // The home menu item acts as Up and finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adPromptOpensMoreAppsAndCloses() {
        AdPromptActivity activity = open(AdPromptActivity.class);
        activity.findViewById(R.id.icon).performClick();
        // Tapping the icon starts an ACTION_VIEW intent, and the prompt's button closes the
        // screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(com.q4u.software.mtools.appupdate.R.id.btnPrompt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkForUpdateListsTheInstalledMakerApps() throws Exception {
        // Writes 1536 bytes to a temp file and points the package's source dirs at it, so the
        // listed size is 1536 / 1024 = 1.5, shown as "1.5 KB".
        File apk = File.createTempFile("skype", ".apk");
        Files.write(apk.toPath(), new byte[1536]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.skype.m2";
        info.versionName = "8.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        // Only this one package is installed, so the screen lists exactly one row.
        shadowOf(app.getPackageManager()).installPackage(info);

        ActivityController<CheckForUpdateApp> controller = Robolectric.buildActivity(CheckForUpdateApp.class).setup();
        ListView list = controller.get().findViewById(R.id.checkForUpdateList);
        // The adapter is only set after a background load ends, so the test polls for up to about
        // two seconds and idles the looper each pass to deliver it.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getCount());
        TextView size = list.getAdapter().getView(0, null, list).findViewById(R.id.listApkSize);
        assertEquals("1.5 KB", size.getText().toString());
    }

    @Test
    public void phoneOsScreenShowsItsText() {
        // The page's text is the first child of the content root's first child, and it must be
        // shown, not merely present.
        ViewGroup page = open(UpdateForPhoneOS.class).findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertTrue(text.isShown());
        assertEquals("Update for phone OS", text.getText().toString());
    }
}
