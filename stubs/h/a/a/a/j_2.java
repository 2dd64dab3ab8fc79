// Billing stand-in (see c): a purchase. a() holds the account identifiers (a: the order id given to
// the flow), b() the purchase token, c() the SKU.
package h.a.a.a;

import java.util.List;

public class j_2 {
    public final String sku;
    public final String token;
    public final Ids ids;

    public j_2(String sku, String token, String orderId) {
        this.sku = sku;
        this.token = token;
        this.ids = new Ids(orderId);
    }

    public Ids a() {
        return ids;
    }

    public String b() {
        return token;
    }

    public String c() {
        return sku;
    }

    public static class Ids {
        public final String a;

        public Ids(String obfuscatedAccountId) {
            this.a = obfuscatedAccountId;
        }
    }

    /** The answer of queryPurchases. */
    public static class a {
        public final List<j_2> a;
        public final g_2 b;

        public a(g_2 result, List<j_2> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}
