/*
 * Follows notification and deep-link intents through the start chain, with each test marking the
 * user as returning. tap runs an intent through AppStart.toDashboard and returns the first start
 * the dashboard then records, and the asserts check where that start leads. installed puts a
 * package with a launchable Main activity into the shadow package manager for the install
 * notification.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.application.appsrc.notification.NotificationsService;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import engine.app.ui.MapperActivity;

/** Notification taps route through the splash and the launch chain to their screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        application = RuntimeEnvironment.getApplication();
        // Every test starts as a returning user, so the chain skips onboarding and ends at the
        // dashboard.
        AppStart.returningUser(application);
    }

    /** Follows a tap's intent screen by screen up to the dashboard; returns the screen it opens. */
    static Intent tap(Intent intent) throws Exception {
        // The routed screen is expected as the dashboard's first start after it comes up; the
        // result is null if it started nothing.
        return AppStart.nextScreen(AppStart.toDashboard(intent));
    }

    private void installed(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = "Fresh";
        ActivityInfo main = new ActivityInfo();
        main.packageName = name;
        main.name = name + ".Main";
        info.activities = new ActivityInfo[]{main};
        shadowOf(application.getPackageManager()).installPackage(info);
        // The launcher entry lets a lookup of the package's launch intent resolve to Main.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(launcher,
                new android.content.pm.ResolveInfo() {{ activityInfo = main; }});
    }

    @Test
    public void listRoutesOpenTheDownloadedAndTheSystemAppsLists() throws Exception {
        // Each pair is a click_value and the "_data" extra the opened list must carry.
        for (String[] route : new String[][]{{"DL_Downloaded_Apps", "Downloaded Apps"}, {"DL_System_Apps", "System Apps"}}) {
            Intent opened = tap(new Intent(application, MapperActivity.class)
                    .putExtra("click_type", "deeplink").putExtra("click_value", route[0]));

            assertEquals(UpdateForDownLoadedApp.class.getName(), opened.getComponent().getClassName());
            assertEquals(route[1], opened.getStringExtra("_data"));
        }
    }

    @Test
    public void installedTapLaunchesTheNewApp() throws Exception {
        installed("com.example.fresh");
        NotificationsService.INSTANCE.showInstallNotification(application, null, "com.example.fresh");
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is unwrapped from its PendingIntent and tapped as the
        // system would deliver it.
        Intent opened = tap(shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());

        assertEquals("com.example.fresh.Main", opened.getComponent().getClassName());
    }

    @Test
    public void uninstalledTapOpensTheStorePageAndClearsTheNotification() throws Exception {
        NotificationsService.INSTANCE.showUninstallNotification(application, 77, "Old", "com.example.old");
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = tap(shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());

        // The store page is named by its data URI with the package's id.
        assertEquals("market://details?id=com.example.old", opened.getDataString());
        // No notification is left once the tap is handled.
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void afterCallTilesOpenTheStatusSaverAndTheBatchUninstaller() throws Exception {
        // Each pair is a click_value and the class the route must open.
        String[][] routes = {{"Status_Downloader", "com.q4u.statusdownloader.wastatus.activity.StatusActivity"},
                {"Batch_Uninstaller", "com.tools.batch.activity.BatchUninstallActivity"}};
        for (String[] route : routes) {
            Intent opened = tap(new Intent(application, MapperActivity.class).putExtra("click_type", "deeplink")
                    .putExtra("click_value", route[0]).putExtra("from_cdo_page", true));
            assertEquals(route[1], opened.getComponent().getClassName());
        }
    }

    @Test
    public void aTapWhileTheAppRunsIsRoutedByTheOpenDashboard() throws Exception {
        DashboardActivity dashboard = AppStart.dashboard();
        // The tap goes to the splash while a dashboard is open from dashboard() above.
        Intent tap = new Intent(application, SplashActivityV3.class)
                .putExtra("click_type", "deeplink").putExtra("click_value", "DL_Setting");
        ActivityController<SplashActivityV3> splash = Robolectric.buildActivity(SplashActivityV3.class, tap);
        // Not being the task root matches a tap while the app runs; the splash then hands the
        // route to the open dashboard, which starts the settings screen.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        // Runs the routing the splash posted before the dashboard's record is read.
        shadowOf(Looper.getMainLooper()).idle();

        // dashboard() emptied the record, so the next start is the one this tap caused.
        assertEquals("com.q4u.software.mtools.appupdate.v2.SettingActivity",
                AppStart.nextScreen(dashboard).getComponent().getClassName());
    }

    @Test
    public void onlyWebAddressesOpenTheInAppPage() throws Exception {
        // A webview route whose address is a file URI starts nothing.
        Activity file = AppStart.start(new Intent(application, DashboardActivity.class)
                .putExtra("click_type", "deeplink").putExtra("click_value", "webview").putExtra("keyCDOOPEN", "file:///data/secret"));
        assertNull(AppStart.nextScreen(file));
    }
}
