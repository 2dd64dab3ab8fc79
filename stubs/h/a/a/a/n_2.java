// Billing stand-in (see c): SKU details listener.
package h.a.a.a;

import java.util.List;

public interface n_2 {
    void a(g_2 billingResult, List<l_2> skuDetails);
}
