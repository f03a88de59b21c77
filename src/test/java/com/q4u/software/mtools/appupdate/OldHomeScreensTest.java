/*
 * Robolectric tests for the old home screen and the screens that lead to it. Singletons.reset()
 * runs before each test. open builds an activity through setup() and idles the main looper so
 * posted work finishes before assertions. Tests drive list rows, option menu items, a prompt
 * dialog, a tab pager, a push entry screen and the update-notice screen. They check the Intent
 * each one starts, whether it finishes, or the notification it posts.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.util.PermissionPromptDialog;
import com.q4u.software.mtools.appupdate.v2.adapter.TabAdapter;
import com.q4u.software.mtools.appupdate.v2.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;

/** The old home screen and the screens that lead to it: in-app prompt, push target, update notice. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        // setClass retargets the given intent at screen. Callers can therefore pass just extras,
        // or an intent another screen started, as with InAppPrompt.
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MenuItem titled(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // Titles are CharSequence, so contentEquals compares their text. A missing title fails
            // with an AssertionError naming it.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void homeRowsAndMenuOpenTheirScreens() {
        MainActivity activity = open(new Intent(), MainActivity.class);
        ListView list = activity.findViewById(R.id.List_View);
        // The home list has three rows. Clicking position 1, with a null view and id 1, must open
        // UpdateForDownLoadedApp with "_data" set to "Downloaded Apps".
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateForDownLoadedApp.class.getName(), next.getComponent().getClassName());
        assertEquals("Downloaded Apps", next.getStringExtra("_data"));

        // A RoboMenu lets the test fill the options menu directly and hand its items back to
        // onOptionsItemSelected without an action bar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(titled(menu, "Settings"));
        assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(titled(menu, "Upgrade to Pro"));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(titled(menu, "Exit"));
        // Exit finishes the home screen rather than starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionPromptShowsOverTheHomeScreenAndCloses() {
        MainActivity activity = open(new Intent(), MainActivity.class);
        // An empty anonymous subclass compiles whether or not PermissionPromptDialog is abstract.
        // The close button must dismiss the dialog.
        PermissionPromptDialog prompt = new PermissionPromptDialog(activity) { };
        prompt.show();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.bt_close).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void homeTabPagerShowsTheHomePage() {
        MainActivity activity = open(new Intent(), MainActivity.class);
        TabAdapter tabs = new TabAdapter(activity.getSupportFragmentManager()) { };
        // Setting count directly to 1 leaves the pager a single page, position 0.
        tabs.count = 1;
        ViewPager pager = new ViewPager(activity);
        // The pager needs a real id, because the page fragment is looked up by a tag that contains
        // it.
        pager.setId(View.generateViewId());
        activity.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(tabs);
        shadowOf(Looper.getMainLooper()).idle();

        // The tag has the form "android:switcher:<pager id>:<position>". Position 0 must be a
        // HomeFragment whose view has been created.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        assertTrue(page instanceof HomeFragment);
        assertNotNull(page.getView());
    }

    @Test
    public void pushWithAnInAppPromptOpensItsTargetScreen() {
        // The type3 extra carries an image address and, after the comma, the class name of the
        // target screen. FireBase must hand this on to InAppPrompt.
        FireBase push = open(new Intent().putExtra("type3", "file:///none.png," + ActivitySetting.class.getName()), FireBase.class);
        Intent prompt = shadowOf(push).getNextStartedActivity();
        assertEquals(InAppPrompt.class.getName(), prompt.getComponent().getClassName());

        // The intent FireBase started is reopened as InAppPrompt. Clicking its image starts the
        // screen named in the push and finishes the prompt.
        InAppPrompt activity = open(prompt, InAppPrompt.class);
        activity.findViewById(R.id.imgInAppsPrompt).performClick();
        assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateNoticeListsPendingAppsAndItsButtonRemovesIt() {
        // Installs two packages with icons, so the notice can list them by package and load their
        // icons.
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.BLUE));
        }
        // Both packages are saved as the pending update list that the notice reads.
        new Preference(app).saveUpdateList(new ArrayList<>(Arrays.asList("com.example.one", "com.example.two")));

        // The activity posts the notice and finishes straight away.
        assertTrue(open(new Intent(), ForceNotificationActivity.class).isFinishing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notifications).getNotification(1202);
        // The notice is id 1202. With two pending apps its text contains "+1 ", meaning one app
        // beyond the first. Tapping it goes to the splash screen.
        assertTrue(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("+1 "));
        assertEquals(SplashActivityV3.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // The expanded RemoteViews is inflated into a throwaway parent and its button clicked.
        // After the looper runs, no notification may remain active.
        notice.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
