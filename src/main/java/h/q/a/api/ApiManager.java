package h.q.a.api;

import app.network.api.RetrofitClient;

/**
 * The single shared service is created once, when the class first loads.
 */
public class ApiManager {
    public final static ApiService api = RetrofitClient.retrofit.create(ApiService.class);
    public final static ApiService instance = api;
}
