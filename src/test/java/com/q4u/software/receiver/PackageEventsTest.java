/*
 * Hands AppRecoveryReceiver a package-added intent for a package installed in the shadow package
 * manager, then checks the notification it posts. setUp installs com.example.fresh with a label
 * and an icon so that lookups for it succeed. The first test reads the tap intent's target and
 * extras, then dismisses the notification through the NotificationAppsReceiver action. The second
 * test sends the same intent twice and expects one active notification.
 */
package com.q4u.software.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.q4u.software.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newly installed app gets an "installed" notification that opens it. */
@RunWith(RobolectricTestRunner.class)
public class PackageEventsTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Shared singletons are reset so state left by an earlier test in the same process does
        // not carry over.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.fresh";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.fresh";
        info.applicationInfo.nonLocalizedLabel = "Fresh";
        shadowOf(app.getPackageManager()).installPackage(info);
        // A plain colour drawable gives the icon lookup a result without needing an image
        // resource.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.fresh", new ColorDrawable(Color.RED));
    }

    // Robolectric registers manifest receivers by action only, so a broadcast carrying package
    // data would not match: it is handed to the receiver as the system would.
    private void packageAdded() {
        // The package name lives only in the data URI's scheme-specific part, and it comes back in
        // the tap intent as key_noti_app_pkg.
        new AppRecoveryReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
    }

    @Test
    public void installBroadcastPostsANotificationThatOpensTheApp() {
        packageAdded();

        StatusBarNotification[] posted = notifications.getActiveNotifications();
        assertEquals(1, posted.length);
        Intent tap = shadowOf(posted[0].getNotification().contentIntent).getSavedIntent();
        assertEquals("com.q4u.software.mtools.appupdate.SplashActivityV3", tap.getComponent().getClassName());
        assertEquals("KEY_INSTALL_APP", tap.getStringExtra("click_value"));
        assertEquals("com.example.fresh", tap.getStringExtra("key_noti_app_pkg"));

        // The dismiss intent names the receiver class explicitly and carries the posted
        // notification's id under TYPE_4. The main looper is idled so delivery happens before the
        // count.
        app.sendBroadcast(new Intent("btn_action").setPackage(app.getPackageName())
                .setClassName(app, "com.application.appsrc.recievers.NotificationAppsReceiver")
                .putExtra("TYPE_4", posted[0].getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void aRepeatedBroadcastForTheSamePackageIsNotNotifiedTwice() {
        packageAdded();
        packageAdded();

        // Only the number of active notifications is checked, so a second post under the same id
        // would also pass.
        assertEquals(1, notifications.getActiveNotifications().length);
    }
}
