/*
 * Each static method reads one fact from the package manager, telephony, display metrics, build
 * constants or a shared counter, and returns it as text for request parameters. Failures become
 * empty text rather than exceptions.
 */
package engine.app.rest.rest_utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import engine.app.server.v2.DataHubConstant;

/** Device and app facts sent with engine requests; never null. */
public class RestUtils {
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Network country, else SIM country, else the locale's country; upper case. */
    public static String getCountryCode(Context context) {
        // The sources are tried in order: the mobile network's country, then the SIM's, then the
        // default locale's, and an empty result falls through to the next. With no SIM and only
        // Wi-Fi, the locale country is used; a locale without a country yields empty text.
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getNetworkCountryIso();
            if (country == null || country.isEmpty()) {
                country = tm.getSimCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the result the same under any device language.
        return country.toUpperCase(Locale.ROOT);
    }

    public static String getScreenDimens(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height in pixels of the current display metrics, for example 1080x2340.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getOSVersion(Context context) {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getDeviceVersion(Context context) {
        return String.valueOf(Build.MODEL);
    }

    public static String getAppLaunchCount() {
        return String.valueOf(DataHubConstant.APP_LAUNCH_COUNT);
    }
}
