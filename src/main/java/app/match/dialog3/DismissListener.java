/*
 * Callback with a single method, run by both match dialogs after they are dismissed.
 */
package app.match.dialog3;

public interface DismissListener {
    void onDismiss();
}
