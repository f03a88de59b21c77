/*
 * Runnable that shows the coin value from utils' preferences in textView; set both fields before
 * run.
 */
package engine.app.creditsystem;

import android.widget.TextView;

class CoinValueTextUpdater implements Runnable {
    public TextView textView;
    public CreditSystemAdsEventUtils utils;

    @Override
    public void run() {
        textView.setText(String.valueOf(CreditSystemAdsEventUtils.getPreferences(utils).getCreditSystemCoinValue()));
    }
}
