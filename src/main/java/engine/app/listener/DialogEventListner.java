/*
 * Both methods are abstract, so every implementer must handle both buttons.
 */
package engine.app.listener;

/** Two-button dialog outcome; which of a/b means "granted" is up to the dialog (see EngineConstant). */
public interface DialogEventListner {
    void a();

    void b();
}
