/*
 * Callback the match dialogs invoke from onDismiss once the dialog closes.
 */
package app.match.ui3;

public interface DismissListener {
    void onDismiss();
}
