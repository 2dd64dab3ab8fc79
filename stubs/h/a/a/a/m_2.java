// Billing stand-in (see c): SKU details query; a is the SKU type, b the SKUs.
package h.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public final String a;
    public final List<String> b;

    m_2(String skuType, List<String> skus) {
        this.a = skuType;
        this.b = skus;
    }

    public static a a() {
        return new a();
    }

    public static class a {
        public String a;
        public List<String> skus = new ArrayList<>();

        public a b(List<String> skuList) {
            skus = new ArrayList<>(skuList);
            return this;
        }

        public m_2 a() {
            return new m_2(a, skus);
        }
    }
}
