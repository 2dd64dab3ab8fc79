// Billing stand-in (see c): consume parameters; a is the purchase token.
package h.a.a.a;

public class h_2 {
    public final String a;

    h_2(String purchaseToken) {
        this.a = purchaseToken;
    }

    public static a a() {
        return new a();
    }

    public static class a {
        public String a;

        public h_2 a() {
            return new h_2(a);
        }
    }
}
