/*
 * Checks the "deduction" credit rule on the dashboard's batch-uninstaller card. With a balance of
 * 1, the first tap and confirm spends the credit and opens BatchUninstallActivity. The second tap
 * finds the balance at 0 and opens nothing. The rule lives in Slave's static feature-action map,
 * so the After method puts "limited" back for later tests.
 */
package engine.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.q4u.software.AppStart;
import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
import com.tools.batch.activity.BatchUninstallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import engine.app.fcm.GCMPreferences;
import engine.app.server.v2.Slave;

/** A dashboard card whose gate the engine config sets to "deduction": it opens for a credit while the balance covers it. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    @After
    public void defaultConfig() {
        Slave.CREDIT_SYSTEM_FEATURE_ACTION.put("Dashboard_batchuninstall", "limited");
    }

    @Test
    public void deductionTakesACreditOnlyWhileTheBalanceCoversIt() throws Exception {
        Slave.CREDIT_SYSTEM_FEATURE_ACTION.put("Dashboard_batchuninstall", "deduction");
        DashboardActivity dashboard = AppStart.dashboard();
        GCMPreferences preferences = new GCMPreferences(dashboard);
        // A balance of 1 allows exactly one paid opening; 1 minus 1 leaves the 0 asserted at the
        // end.
        preferences.setCreditSystemCoinValue(1);

        dashboard.findViewById(R.id.rl_batch_uninstaller).performClick();
        clickPositive();
        assertEquals(BatchUninstallActivity.class.getName(), AppStart.nextScreen(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.rl_batch_uninstaller).performClick();
        clickPositive();
        // Null shows the gate held the card back once the balance no longer covered the cost, and
        // the balance did not go below zero.
        assertNull(AppStart.nextScreen(dashboard));
        assertEquals(0, preferences.getCreditSystemCoinValue());
    }

    private static void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted to the main looper, so nextScreen sees any
        // activity it started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
