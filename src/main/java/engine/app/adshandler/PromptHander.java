package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import engine.app.serviceprovider.Utils;

/** The rate-us prompt: the engine's RateUsActivity when the app has it, else a plain dialog. */
public class PromptHander {
    private static final String RATE_US_ACTIVITY = "engine.app.creditsystem.RateUsActivity";

    public void showRateUsPrompt(boolean fromUser, Activity activity) {
        try {
            activity.startActivity(new Intent(activity, Class.forName(RATE_US_ACTIVITY)));
        } catch (ClassNotFoundException e) {
            new AlertDialog.Builder(activity)
                    .setTitle("Rate us")
                    .setMessage("Enjoying the app? Please rate it on the store.")
                    .setPositiveButton("Rate", (dialog, which) -> new Utils().openPlayStore(activity))
                    .setNegativeButton("Feedback", (dialog, which) -> new Utils().sendFeedback(activity))
                    .show();
        }
    }

    public void showRateDialog(boolean fromUser, Activity activity) {
        showRateUsPrompt(fromUser, activity);
    }

    public void showPrompt(boolean fromUser, Activity activity) {
        showRateUsPrompt(fromUser, activity);
    }
}
