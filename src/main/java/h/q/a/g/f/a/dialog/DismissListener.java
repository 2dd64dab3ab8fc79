/*
 * No-argument callback that both dialogs call from onDismiss.
 */
package h.q.a.g.f.a.dialog;

public interface DismissListener {
    void onDismiss();
}
