/*
 * Tests DailyCreditActivity, the credit wallet, against the local balance in GCMPreferences. It
 * covers claiming the daily and welcome cards, the claim history, a notification credit given once
 * per day, and closing without internet. The Before method gives the active network the INTERNET
 * capability, since the activity finishes without it. Each test then seeds preferences before
 * building the activity. card reaches a claim card inside the ViewPager2, and row lays a list out
 * so its holders exist.
 */
package engine.app.creditsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import app.pnd.adshandler.R;
import engine.app.fcm.GCMPreferences;
import engine.app.inapp.BillingListCreditSystemThemeThree;

/** The credit wallet, started by its own intent; the balance is the local one (no sign-in, no credit server). */
@RunWith(RobolectricTestRunner.class)
public class CreditWalletTest {
    private GCMPreferences preferences;

    @Before
    public void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // walletClosesWhenOffline later replaces these capabilities with empty ones to get the
        // offline case.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        preferences = new GCMPreferences(RuntimeEnvironment.getApplication());
    }

    private static View card(DailyCreditActivity activity, int position) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // ViewPager2 holds its pages in an internal RecyclerView at child 0, so its cards are rows
        // of that list.
        return row((RecyclerView) pager.getChildAt(0), position);
    }

    /** Lays the list out so its rows exist, and returns row position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // A height of 600 is enough for the rows these tests read; a holder beyond it would be
        // null.
        list.layout(0, 0, 1080, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shownBalance(DailyCreditActivity activity) {
        // Advances fake time by one second, so delayed updates to the balance text land before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString();
    }

    @Test
    public void claimsDailyAndWelcomeCreditsAndOffersMoreOnlyThroughTheBillingPage() {
        preferences.setCreditSystemCoinValue(3);
        DailyCreditActivity activity = Robolectric.buildActivity(DailyCreditActivity.class).setup().get();
        assertEquals("3", shownBalance(activity));

        card(activity, 0).findViewById(R.id.tv_claim_click).performClick();
        // The daily claim adds 5: 3 + 5 = 8. The history's first row records the claim with 5
        // credits.
        assertEquals("8", shownBalance(activity));
        View claimed = row(activity.findViewById(R.id.recycler_view), 0);
        assertEquals("claim", ((TextView) claimed.findViewById(R.id.claim_status)).getText().toString());
        assertEquals("5", ((TextView) claimed.findViewById(R.id.tv_coin)).getText().toString());
        card(activity, 1).findViewById(R.id.tv_claim_click).performClick();
        // The welcome card adds 10: 8 + 10 = 18. After that the pager has only one card left.
        assertEquals("18", shownBalance(activity));
        assertTrue(preferences.isWelcomeCoinClaim());
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter().getItemCount());

        // Neither the rewarded-ads row nor sign-in changes the balance or starts a screen in this
        // setup.
        activity.findViewById(R.id.rl_watch_rewarded_ads).performClick();
        activity.findViewById(R.id.user_login).performClick();
        assertEquals("18", shownBalance(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Only the earn-more row leads elsewhere: to the billing page, with EXTRA_FLAG set to
        // "false".
        activity.findViewById(R.id.rl_earn_more_coin).performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingListCreditSystemThemeThree.class.getName(), billing.getComponent().getClassName());
        assertEquals("false", billing.getStringExtra(BillingListCreditSystemThemeThree.EXTRA_FLAG));
    }

    @Test
    public void anExpiredDailyCreditShowsInTheHistory() {
        // A claim time two days back, with the daily claim marked as taken, makes the history row
        // show "expire" for the 5 credits.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).setDailyClaimTime(System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        preferences.setDailyCoinClaim(true);
        DailyCreditActivity activity = Robolectric.buildActivity(DailyCreditActivity.class).setup().get();
        // Lays out the pager's first card and idles, so the activity has settled before the
        // history list is read.
        card(activity, 0);
        shownBalance(activity);

        View row = row(activity.findViewById(R.id.recycler_view), 0);
        assertEquals("expire", ((TextView) row.findViewById(R.id.claim_status)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_coin)).getText().toString());
    }

    @Test
    public void notificationCreditIsAddedOnceADay() {
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), DailyCreditActivity.class)
                .putExtra("notificaion_coin_value", true);
        // The same notification intent opens the activity twice, but the balance ends at 1, so the
        // second opening on the same day adds nothing.
        Robolectric.buildActivity(DailyCreditActivity.class, fromNotification).setup();
        Robolectric.buildActivity(DailyCreditActivity.class, fromNotification).setup();
        assertEquals(1, preferences.getCreditSystemCoinValue());
    }

    @Test
    public void walletClosesWhenOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Empty capabilities lack INTERNET, so the activity finishes during setup.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertTrue(Robolectric.buildActivity(DailyCreditActivity.class).setup().get().isFinishing());
    }
}
