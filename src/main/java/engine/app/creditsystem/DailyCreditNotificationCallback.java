/*
 * The callback carries no amount or total; it only signals that a claim happened.
 */
package engine.app.creditsystem;

/** A notification credit was added to the balance. */
public interface DailyCreditNotificationCallback {
    public void onCoinClaimed();
}
