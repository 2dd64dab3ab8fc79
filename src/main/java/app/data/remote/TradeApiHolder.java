/*
 * Holds one shared TradeApi, built from the interface class through RetrofitClient.retrofit when
 * INSTANCE is created.
 */
package app.data.remote;

import app.network.api.RetrofitClient;

public class TradeApiHolder {
    public final TradeApi api;

    public static final TradeApiHolder INSTANCE = new TradeApiHolder();

    public TradeApiHolder() {
        this.api = RetrofitClient.retrofit.a(TradeApi.class);
    }
}
