// Stand-in for the engine's consent service (Google UMP/GDPR consent form): no form is shown and
// consent is reported complete at once (posted on the main looper).
package engine.app.gdpr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentRequestHandler {
    public ConsentRequestHandler(Activity activity, ConsentAppListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConsentComplete);
    }

    public boolean isPrivacyOptionsRequired(Activity activity) {
        return false;
    }
}
