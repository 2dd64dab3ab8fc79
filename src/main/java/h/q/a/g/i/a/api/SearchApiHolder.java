/*
 * Builds one SearchApi through RetrofitClient and shares it through INSTANCE.
 */
package h.q.a.g.i.a.api;

import app.network.api.RetrofitClient;

public class SearchApiHolder {
    public static final SearchApiHolder INSTANCE = new SearchApiHolder();
    /**
     * Created once, when the holder class initializes INSTANCE.
     */
    public final SearchApi api = RetrofitClient.INSTANCE.create(SearchApi.class);
}
