/*
 * Gathers static and instance helpers that the engine calls by both long and short names; each
 * short name forwards to a long one, so both give the same result. Every activity launch passes
 * through start, which adds the new-task flag for non-activity contexts and swallows a missing
 * handler. A share, store or mail action can therefore do nothing without telling the caller. The
 * credit helpers read the engine config and the package's install time.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;

/** The engine's helpers: connectivity, toasts, store/share/feedback intents, terms text, images. */
public class Utils {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_APPS_URL = "https://play.google.com/store/apps";
    /**
     * 24 h in milliseconds (86,400,000), used to turn an install age into whole days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    // ---- connectivity ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // true only when the active network declares the internet capability; whether traffic
        // actually gets through is not tested here.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetworkState(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean s(Activity activity) {
        return isNetworkAvailable(activity);
    }

    // ---- toasts ----

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void N(Activity activity, String message) {
        showToast(activity, message);
    }

    public static boolean canShowAds(Context context) {
        return AHandler.h0().canShowAds(context);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so recycling the result also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as a ColorDrawable, report -1; the floor of 1 turns that
        // into a 1x1 bitmap instead of a failed createBitmap. Drawing also resets the drawable's
        // own bounds.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- credit system config ----

    /** The credit-gate action of a feature from the engine config; "" lets the feature open directly. */
    public static String h(String placement, String key) {
        // The lookup key is the placement, an underscore and the key: placement DASHBOARD_PAGE
        // with key scan reads DASHBOARD_PAGE_scan. A missing entry becomes empty text, never null.
        String action = Slave.CREDIT_SYSTEM_FEATURE_ACTION.get(placement + "_" + key);
        return action != null ? action : "";
    }

    /** Whole days since this app was first installed. */
    public static long e(Activity activity) {
        try {
            long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
            // Integer division drops the partial day, so an app installed 36 hours ago gives 1. A
            // failed package lookup gives 0.
            return (System.currentTimeMillis() - installed) / DAY_MS;
        } catch (Exception ex) {
            return 0;
        }
    }

    /** A day count given as text; throws on text that is not a number. */
    public static long n(String days) {
        // Spaces are trimmed first, so " 3 " gives 3; null throws NullPointerException.
        return Long.parseLong(days.trim());
    }

    // ---- intents ----

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Outside an activity, the platform requires FLAG_ACTIVITY_NEW_TASK to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.d("Utils", "no activity for " + intent);
        }
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public void sendFeedback(Context context) {
        sendFeedback(context, "");
    }

    public void sendFeedback(Context context, String text) {
        // A bare mailto with no address limits the choice to mail apps and leaves the recipient to
        // the user; the subject is Feedback: followed by the app label.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + appName(context));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    public void openPlayStore(Context context) {
        // Opens the store's web page for this package, and the system chooses which app handles
        // it.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + context.getPackageName())));
    }

    public void rateApp(Activity activity) {
        openPlayStore(activity);
    }

    public void shareApp(Context context) {
        shareApp(context, "Try " + appName(context));
    }

    public void shareApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is followed by a line break and then the store link, for example Try plus the
        // app label, a newline and the link.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + STORE_URL + context.getPackageName());
        // The intent is wrapped in a chooser, so the user picks the target every time, even if a
        // default app was set.
        start(context, Intent.createChooser(intent, "Share"));
    }

    public void shareApplication(Activity activity) {
        shareApp(activity);
    }

    public void moreApps(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APPS_URL)));
    }

    public void openMoreApps(Activity activity) {
        moreApps(activity);
    }

    public void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Push/prompt actions: rate, share, more apps. */
    public void x(Activity activity) {
        rateApp(activity);
    }

    public void r(Activity activity) {
        shareApp(activity);
    }

    public void p(Activity activity) {
        moreApps(activity);
    }

    public void showPromotion(Context context) {
        AHandler.h0().showPromotion(context);
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // A null view, or a null or empty url, is ignored; otherwise Picasso loads the image in
        // the background and sets it when done.
        if (imageView != null && url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(imageView);
        }
    }

    // ---- terms ----

    /** Adds the terms/privacy line (with its link) to the given layout, once. */
    public void setupTermsLayout(Activity activity, View layout, boolean firstTime) {
        // The tag check searches the layout and its children, so a second call on the same layout
        // adds nothing; a view that is not a ViewGroup cannot hold the text and is skipped.
        if (!(layout instanceof ViewGroup) || layout.findViewWithTag("terms_text") != null) {
            return;
        }
        TextView text = new TextView(activity);
        text.setTag("terms_text");
        text.setText(Html.fromHtml("By continuing you accept the Terms of Service and the <a href=\""
                + Slave.ABOUTDETAIL_PRIVACYPOLICY + "\">Privacy Policy</a>.", Html.FROM_HTML_MODE_LEGACY));
        // Without this movement method the anchor shows as link text, but tapping it does not open
        // the link.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ((ViewGroup) layout).addView(text);
    }
}
