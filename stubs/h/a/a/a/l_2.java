// Billing stand-in (see c): SKU details; a() is the SKU.
package h.a.a.a;

public class l_2 {
    public final String sku;
    public final String type;

    public l_2(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String a() {
        return sku;
    }
}
