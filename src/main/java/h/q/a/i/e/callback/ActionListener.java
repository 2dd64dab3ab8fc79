/*
 * Callback with two no-argument hooks: one for cancel, one for confirm.
 */
package h.q.a.i.e.callback;

public interface ActionListener {
    void onCancel();
    void onConfirm();
}
