package engine.app.creditsystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.pnd.adshandler.R;
import engine.app.server.v2.Slave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: the pending-updates feature is "limited": Continue within the daily count, then only Premium and close. */
@RunWith(RobolectricTestRunner.class)
public class CreditGateTest {
    private int granted;
    private int denied;

    private Dialog openGate(Activity host) {
        new CreditSystemAdsEventUtils(host).showCreditPrompt("Dashboard", "pendingupdate", "", R.drawable.ic_inapp_status_downloader,
                new CreditSystemAdsEventUtils.RewardedContinueCallback() {
                    @Override
                    public void onAccessGranted() {
                        granted++;
                    }

                    @Override
                    public void onAccessDenied() {
                        denied++;
                    }

                    @Override
                    public void onAccessError(String message) {
                    }
                });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void continueGrantsTheDailyCountThenOnlyPremiumAndCloseRemain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < Slave.CREDIT_SYSTEM_LIMIT_COUNT; i++) {
            Dialog gate = openGate(host);
            assertEquals(View.GONE, gate.findViewById(R.id.rlWatchAds).getVisibility());
            gate.findViewById(R.id.rlContinue).performClick();
        }
        assertEquals(Slave.CREDIT_SYSTEM_LIMIT_COUNT, granted);

        Dialog gate = openGate(host);
        assertEquals(View.GONE, gate.findViewById(R.id.rlContinue).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.rlWatchAds).getVisibility());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.rlPremium).getVisibility());
        gate.findViewById(R.id.cross_icon).performClick();
        assertEquals(1, denied);
        assertEquals(Slave.CREDIT_SYSTEM_LIMIT_COUNT, granted);
    }

    @Test
    public void yesterdaysUsesDoNotCountToday() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String yesterday = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        host.getSharedPreferences("engine_gcm_preferences", 0).edit()
                .putInt("RemainingLimitKey_pendingupdate_" + yesterday, Slave.CREDIT_SYSTEM_LIMIT_COUNT).commit();

        openGate(host).findViewById(R.id.rlContinue).performClick();
        assertEquals(1, granted);
    }
}
