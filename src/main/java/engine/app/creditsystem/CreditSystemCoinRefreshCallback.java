/*
 * Callback interface whose single method, onRefresh, takes no arguments and returns nothing.
 */
package engine.app.creditsystem;

public interface CreditSystemCoinRefreshCallback {
    public void onRefresh();
}
