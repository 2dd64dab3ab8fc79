// Billing stand-in (see c): purchase flow parameters; a is the order id, b the SKU details.
package h.a.a.a;

public class f_2 {
    public final String a;
    public final l_2 b;

    f_2(String orderId, l_2 skuDetails) {
        this.a = orderId;
        this.b = skuDetails;
    }

    public static a a() {
        return new a();
    }

    public static class a {
        public String a;
        public l_2 skuDetails;

        public a b(l_2 details) {
            skuDetails = details;
            return this;
        }

        public f_2 a() {
            return new f_2(a, skuDetails);
        }
    }
}
