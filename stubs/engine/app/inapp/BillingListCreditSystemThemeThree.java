// Stand-in for the engine's billing page (Google Play Billing subscriptions and credit packs):
// it only says that purchases are not available; nothing can be bought.
package engine.app.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BillingListCreditSystemThemeThree extends Activity {
    public static final String EXTRA_FLAG = "EXTRA_FLAG";
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("In-app purchases are not available.");
        setContentView(text);
    }
}
