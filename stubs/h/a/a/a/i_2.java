// Billing stand-in (see c): consume result listener.
package h.a.a.a;

public interface i_2 {
    void a(g_2 billingResult, String purchaseToken);
}
