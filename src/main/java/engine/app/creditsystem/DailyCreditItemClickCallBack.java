/*
 * The listener gets the card's DailyCreditDataClass object, not a position.
 */
package engine.app.creditsystem;

/** A credit card of the wallet was claimed. */
public interface DailyCreditItemClickCallBack {
    public void onItemClick(DailyCreditDataClass data);
}
