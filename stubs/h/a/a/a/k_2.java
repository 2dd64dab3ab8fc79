// Billing stand-in (see c): purchases-updated listener.
package h.a.a.a;

import java.util.List;

public interface k_2 {
    void a(g_2 billingResult, List<j_2> purchases);
}
