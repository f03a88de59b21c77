/*
 * Keeps three values in its own private preferences file, separate from the engine's other
 * preference stores, and each getter falls back to a default when the key was never written.
 * Writes use apply, so getters see the new value at once while the disk write finishes in the
 * background.
 */
package engine.app.creditsystem;

import android.content.Context;
import android.content.SharedPreferences;

/** Times of the credit wallet: when the daily credit was claimed, when the welcome offer ends. */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("engine_credit_system", Context.MODE_PRIVATE);
    }

    /** Millis of the last daily claim, 0 when none is pending. */
    public long getDailyClaimTime() {
        return preferences.getLong("daily_claim_time", 0L);
    }

    public void setDailyClaimTime(long time) {
        preferences.edit().putLong("daily_claim_time", time).apply();
    }

    /** Millis when the welcome offer ends, 0 before it was first shown. */
    public long getWelcomeEndTime() {
        return preferences.getLong("welcome_end_time", 0L);
    }

    public void setWelcomeEndTime(long time) {
        preferences.edit().putLong("welcome_end_time", time).apply();
    }

    /** Day (yyyyMMdd) of the last notification credit. */
    public String getNotificationClaimDay() {
        // It stays empty until the first notification credit, so it never matches a real yyyyMMdd
        // day.
        return preferences.getString("notification_claim_day", "");
    }

    public void setNotificationClaimDay(String day) {
        preferences.edit().putString("notification_claim_day", day).apply();
    }
}
