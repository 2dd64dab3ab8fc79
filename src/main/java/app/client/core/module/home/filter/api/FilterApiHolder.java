/*
 * Exposes one shared FilterApi, obtained from RetrofitClient.retrofit once, when the class
 * initializes.
 */
package app.client.core.module.home.filter.api;

import app.network.api.RetrofitClient;

public class FilterApiHolder {
    public static final FilterApiHolder INSTANCE = new FilterApiHolder();

    public final FilterApi api = RetrofitClient.retrofit.a(FilterApi.class);
}
