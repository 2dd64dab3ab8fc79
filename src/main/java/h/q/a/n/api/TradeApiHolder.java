/*
 * Creates one TradeApi from RetrofitClient.retrofit when the class initializes and exposes it as
 * INSTANCE.api for TradePresenter.
 */
package h.q.a.n.api;

import app.network.api.RetrofitClient;

/**
 * 持有api，供外部访问
 */

public class TradeApiHolder {
    public static final TradeApiHolder INSTANCE = new TradeApiHolder();

    public final TradeApi api;

    public TradeApiHolder() {
        api = RetrofitClient.retrofit.create(TradeApi.class);
    }
}
