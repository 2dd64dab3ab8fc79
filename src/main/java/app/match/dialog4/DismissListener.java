/*
 * Callback that both match dialogs invoke after they are dismissed.
 */
package app.match.dialog4;

public interface DismissListener {
	void onDismiss();
}
