/*
 * Callback that AutoDismissDialog and MatchCallDialog fire from onDismiss once they close.
 */
package app.match.dialog;

public interface DismissListener {
    void onDismiss();
}
