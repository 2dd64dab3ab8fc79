/*
 * Creates one RecordApi from RetrofitClient.retrofit when the class initializes and exposes it as
 * INSTANCE.api, so retrofit must be set up by the time this class is first used.
 */
package h.q.a.n.api;

import app.network.api.RetrofitClient;

/**
 * 持有api，供外部访问
 */

public class RecordApiHolder {
    public static final RecordApiHolder INSTANCE = new RecordApiHolder();

    public final RecordApi api;

    public RecordApiHolder() {
        api = RetrofitClient.retrofit.create(RecordApi.class);
    }
}
