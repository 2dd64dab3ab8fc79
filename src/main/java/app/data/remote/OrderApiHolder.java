/*
 * Holds one shared OrderApi, built from the interface class through RetrofitClient.retrofit when
 * INSTANCE is created.
 */
package app.data.remote;

import app.network.api.RetrofitClient;

public class OrderApiHolder {
    public final OrderApi api;

    public static final OrderApiHolder INSTANCE = new OrderApiHolder();

    public OrderApiHolder() {
        this.api = RetrofitClient.retrofit.a(OrderApi.class);
    }
}
