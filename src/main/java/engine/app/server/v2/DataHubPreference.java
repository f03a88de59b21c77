/*
 * Reads and writes a few keys in its own preferences file; the after-call config is stored as JSON
 * text and parsed with Gson on every read.
 */
package engine.app.server.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Stored server-side settings of the engine (after-call campaign, splash timing, CDO prompt count). */
public class DataHubPreference {
    private final SharedPreferences preferences;

    public DataHubPreference(Context context) {
        preferences = context.getSharedPreferences("engine_datahub_preferences", Context.MODE_PRIVATE);
    }

    /** The stored after-call config; an empty one when none is stored or it can't be read. */
    public AfterCallResponse getAfterCallResponse() {
        AfterCallResponse response = null;
        try {
            // A missing key passes null to Gson, which returns null, and malformed JSON throws and
            // is ignored. Both cases end in an empty AfterCallResponse, so callers never get null,
            // although its fields may be null.
            response = new Gson().fromJson(preferences.getString("AfterCallResponse", null), AfterCallResponse.class);
        } catch (Exception ignored) {
        }
        return response != null ? response : new AfterCallResponse();
    }

    public int getCdoCount() {
        return preferences.getInt("CdoCount", 0);
    }

    public void setCdoCount(int count) {
        preferences.edit().putInt("CdoCount", count).apply();
    }

    /** Splash wait in seconds, as text (see Slave.getMillisecondsForSplash). */
    public String getSplashCachingTiming() {
        // It is text, not a number, so the caller must parse it; the value is "5" until the key is
        // written.
        return preferences.getString("SplashCachingTiming", "5");
    }
}
