// Billing stand-in (see c): connection state listener.
package h.a.a.a;

public interface e_2 {
    void a(g_2 billingResult);

    void b();
}
