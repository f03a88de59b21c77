/*
 * Both outcomes are abstract, so every listener must handle each one.
 */
package engine.app.listener;

/** Outcome of the in-app update check. */
public interface InAppUpdateListener {
    void onUpdateAvailable();

    void onUpdateNotAvailable();
}
