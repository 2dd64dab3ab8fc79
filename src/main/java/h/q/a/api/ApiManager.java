package h.q.a.api;

import app.network.api.RetrofitClient;

/**
 * The single shared instance and its service are created once, when the class first loads.
 */
public class ApiManager {
    public final static ApiManager instance = new ApiManager();
    public final ApiService api = RetrofitClient.retrofit.a(ApiService.class);
}
