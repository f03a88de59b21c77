// Stand-in for the engine's push campaign service (promotional prompts from the server): no campaign.
package engine.app.campaign;

import android.app.Activity;
import android.util.Log;

public class CampaignHandler {
    private static final CampaignHandler INSTANCE = new CampaignHandler();

    public static CampaignHandler e() {
        return INSTANCE;
    }

    public void f(Activity activity, Runnable onDone) {
        Log.d("CampaignHandler", "no campaign");
    }
}
