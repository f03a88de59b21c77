/*
 * All three entry points end in showRateUsPrompt, which starts RateUsActivity from the given
 * activity on every call, with no check of whether it was shown before.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.content.Intent;

import engine.app.creditsystem.RateUsActivity;

/** The rate-us prompt: the engine's RateUsActivity. */
public class PromptHander {

    public void showRateUsPrompt(boolean fromUser, Activity activity) {
        activity.startActivity(new Intent(activity, RateUsActivity.class));
    }

    public void showRateDialog(boolean fromUser, Activity activity) {
        showRateUsPrompt(fromUser, activity);
    }

    public void showPrompt(boolean fromUser, Activity activity) {
        showRateUsPrompt(fromUser, activity);
    }
}
