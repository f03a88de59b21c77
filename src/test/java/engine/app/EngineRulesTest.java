package engine.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import engine.app.creditsystem.CreditSystemEventCallBack;
import engine.app.creditsystem.SharedPreferencesHelper;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.DialogEventListner;
import engine.app.utils.EngineConstant;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    @Test
    public void deductionTakesACreditOnlyWhileTheBalanceCoversIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCMPreferences preferences = new GCMPreferences(activity);
        preferences.addedCoinUpdate("1", "test", "claim", null);
        List<String> outcomes = new ArrayList<>();
        DialogEventListner listener = new DialogEventListner() {
            @Override
            public void a() {
                outcomes.add("granted");
            }

            @Override
            public void b() {
                outcomes.add("denied");
            }
        };

        EngineConstant.C(activity, listener);
        clickPositive();
        EngineConstant.C(activity, listener);
        clickPositive();

        assertEquals(List.of("granted", "denied"), outcomes);
        assertEquals(0, preferences.getCreditSystemCoinValue());
    }

    @Test
    public void dailyCreditIsClaimedOnceAndExpiresOnTheNextDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView next = new TextView(activity);
        TextView remaining = new TextView(activity);
        TextView claim = new TextView(activity);
        List<String> events = new ArrayList<>();
        CreditSystemEventCallBack callback = new CreditSystemEventCallBack() {
            @Override
            public void dailyCoinExpaire() {
                events.add("expired");
            }

            @Override
            public void dailyCoinTake() {
                events.add("taken");
            }
        };

        EngineConstant.setupDailyCredit(activity, next, remaining, claim, callback);
        claim.performClick();
        claim.performClick();
        assertFalse(claim.isEnabled());

        new SharedPreferencesHelper(activity).setDailyClaimTime(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        EngineConstant.setupDailyCredit(activity, next, remaining, claim, callback);

        assertEquals(List.of("taken", "expired"), events);
        assertTrue(claim.isEnabled());
    }

    private static void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
