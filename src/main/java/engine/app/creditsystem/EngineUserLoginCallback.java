/*
 * The result carries no data, so success and failure are not told apart here.
 */
package engine.app.creditsystem;

/** Outcome of the account dialog. */
public interface EngineUserLoginCallback {
    public void onLoginResult();
}
