/*
 * Two-outcome listener notified by VipStatusBase.checkVip, with an int on the failure path.
 */
package h.l.a.client;

public interface VipListener {
    void onSuccess();
    void onFailed(int code);
}
