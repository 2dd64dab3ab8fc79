/*
 * The callback both match dialogs invoke from onDismiss, after the fragment's own dismissal
 * handling.
 */
package app.ui.dialog;

public interface DismissListener {
    void onDismiss();
}
