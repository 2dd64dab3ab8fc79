/*
 * Builds one OrderApi through RetrofitClient and shares it through INSTANCE.
 */
package h.q.a.g.i.a.api;

import app.network.api.RetrofitClient;

public class OrderApiHolder {
    public static final OrderApiHolder INSTANCE = new OrderApiHolder();
    /**
     * Created once when INSTANCE is initialized.
     */
    public final OrderApi api = RetrofitClient.INSTANCE.create(OrderApi.class);
}
