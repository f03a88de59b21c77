/*
 * Exercises the batch uninstaller end to end on Robolectric. installApps puts five apps on the
 * shadow package manager, and open reaches the activity from the dashboard card. The tests click
 * rows, confirm the delete dialog, and answer each ACTION_DELETE request the way the system
 * uninstaller would. The list is built off the main thread, so every check goes through waitFor,
 * which idles the main looper between polls. The purchase flag in Slave is static and is reset
 * after each test, because a purchase removes the ad rows from the list.
 */
package com.tools.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.q4u.software.AppStart;
import com.tools.batch.activity.BatchUninstallActivity;
import com.tools.batch.adapter.BatchUninstallAdapter;
import com.tools.batch.utils.AppDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import engine.app.server.v2.Slave;

/** The batch uninstaller, opened from the dashboard, with apps installed on the shadow package manager. */
@RunWith(RobolectricTestRunner.class)
public class BatchUninstallTest {
    private ShadowPackageManager packages;

    @Before
    public void installApps() throws Exception {
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install("com.example.zebra", "Zebra", 0, 3000);
        install("com.example.apple", "apple", 0, 1000);
        install("com.example.mango", "Mango", 0, 2048);
        install("com.example.kiwi", "Kiwi", 0, 10);
        // The FLAG_SYSTEM app never appears in the expected rows, so the list keeps only apps
        // without that flag.
        install("com.example.system", "System tool", ApplicationInfo.FLAG_SYSTEM, 10);
    }

    @After
    public void notPurchased() {
        // Runs even when a test fails, so a purchased state never leaks into the next test in the
        // JVM.
        Slave.setPurchasedForTest(false);
    }

    private void install(String pkg, String label, int flags, int size) throws Exception {
        // The row's size comes from this file's length: Mango's 2048 bytes show as "2 KB" in its
        // details. deleteOnExit removes the files when the JVM ends.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths point at the temp file, so whichever one the app reads finds it.
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        packages.installPackage(info);
    }

    /** The dashboard's batch-uninstaller card, through its credit gate, which a purchaser passes unasked. */
    private static BatchUninstallActivity open() throws Exception {
        int card = com.q4u.software.R.id.rl_batch_uninstaller;
        Intent batch = Slave.hasPurchased(null) ? AppStart.card(AppStart.dashboard(), card) : AppStart.gatedCard(AppStart.dashboard(), card);
        return Robolectric.buildActivity(BatchUninstallActivity.class, batch).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 polls at 20 ms give the same 5-second bound as StatusTestSupport.waitFor, but a miss
        // fails through assertTrue.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    private static BatchUninstallAdapter adapterOf(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Forcing a layout creates the view holders that row() looks up. Calling this again after
        // the list changes refreshes them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (BatchUninstallAdapter) list.getAdapter();
    }

    /**
     * Maps each row to its label, with view type 1 shown as "[ad]", so a whole list can be
     * compared in one assertEquals.
     */
    private static List<String> rows(BatchUninstallAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AppDetail row = adapter.getItem(i);
            names.add(row.getViewType() == 1 ? "[ad]" : row.getAppName());
        }
        return names;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only works after adapterOf has laid the list out; otherwise the holder lookup returns
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmDelete() {
        // Takes the latest dialog, so it must be called right after the delete confirmation
        // appears and before any other dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
    }

    /** The system uninstaller ran: removed (or kept, when cancelled) the package, then returned. */
    private void uninstallerReturns(Activity activity, String pkg, boolean removed) throws InterruptedException {
        // The uninstall request is started for a result, possibly after background work, so the
        // test waits until one is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent delete = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + pkg, delete.getDataString());
        if (removed) {
            // The package is removed before the result is delivered, so a list rebuilt on
            // RESULT_OK no longer finds it. On cancel the package stays installed.
            packages.deletePackage(pkg);
        }
        // Delivers the result as onActivityResult would. In a batch, this is what lets the next
        // uninstall request start.
        shadowOf(activity).receiveResult(delete, removed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Test
    public void uninstallsOneAppAndPostsTheUninstalledNotification() throws Exception {
        BatchUninstallActivity activity = open();
        BatchUninstallAdapter adapter = adapterOf(activity);
        // "apple" sorts after "Zebra", so labels are ordered with upper case before lower case.
        // The ad row sits at index 3.
        assertEquals(List.of("Kiwi", "Mango", "Zebra", "[ad]", "apple"), rows(adapter));
        String details = ((TextView) row(activity, 1).findViewById(R.id.appDetails)).getText().toString();
        assertTrue(details, details.contains("2 KB | "));

        row(activity, 1).findViewById(R.id.uninstallApp).performClick();
        // continueGate passes the credit gate that the uninstall action opens; only then does the
        // delete confirmation show.
        AppStart.continueGate();
        confirmDelete();
        uninstallerReturns(activity, "com.example.mango", true);

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // One notification is posted per removed app, so exactly one is expected here.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        // After Mango is gone the ad row stays at index 3, which is now the end of the list.
        assertEquals(List.of("Kiwi", "Zebra", "apple", "[ad]"), rows(adapter));
    }

    @Test
    public void batchUninstallGoesThroughTheSelectionOneAfterAnotherAndSkipsACancelledOne() throws Exception {
        BatchUninstallActivity activity = open();
        BatchUninstallAdapter adapter = adapterOf(activity);
        // A long click on row 0 (Kiwi) starts selection and selects it. adapterOf lays the list
        // out again so the holders reflect the new state.
        row(activity, 0).performLongClick();
        adapterOf(activity);
        row(activity, 2).performClick();
        // Row 4 is apple; row 3 is the ad row and is passed over, giving three selected apps.
        row(activity, 4).performClick();
        View button = activity.findViewById(R.id.uninstall_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Uninstall 3 Apps", ((TextView) button).getText().toString());

        button.performClick();
        AppStart.continueGate();
        confirmDelete();
        // The uninstaller is asked for one package at a time, in list order, each only after the
        // previous result returns. Zebra is cancelled, so it stays in the list.
        uninstallerReturns(activity, "com.example.kiwi", true);
        uninstallerReturns(activity, "com.example.zebra", false);
        uninstallerReturns(activity, "com.example.apple", true);

        // The list is rebuilt in the background; the success sheet comes after it, on the main thread.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // With two apps left there is no ad row. Two notifications match the two packages actually
        // removed, and the button hides once the batch is done.
        assertEquals(List.of("Mango", "Zebra"), rows(adapter));
        assertEquals(2, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void purchasedListHasNoAdRows() throws Exception {
        // Set before open, so the list is built without ad rows.
        Slave.setPurchasedForTest(true);
        BatchUninstallActivity activity = open();
        assertEquals(List.of("Kiwi", "Mango", "Zebra", "apple"), rows(adapterOf(activity)));
    }
}
