// Stand-in for the engine's consent service (Google UMP/GDPR consent): the listener of its result.
package engine.app.gdpr;

public interface ConsentAppListener {
    void onConsentComplete();
}
