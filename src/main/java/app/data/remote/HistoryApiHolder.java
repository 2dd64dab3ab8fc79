/*
 * Keeps one shared HistoryApi, built once from the interface class through RetrofitClient.retrofit
 * when INSTANCE is created.
 */
package app.data.remote;

import app.network.api.RetrofitClient;

public class HistoryApiHolder {
    public final HistoryApi api;

    public HistoryApiHolder() {
        this.api = RetrofitClient.retrofit.a(HistoryApi.class);
    }

    public static final HistoryApiHolder INSTANCE = new HistoryApiHolder();
}
