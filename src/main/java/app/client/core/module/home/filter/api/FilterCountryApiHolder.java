/*
 * Exposes one shared FilterCountryApi, created from RetrofitClient.retrofit when the class
 * initializes.
 */
package app.client.core.module.home.filter.api;

import app.network.api.RetrofitClient;

public class FilterCountryApiHolder {
    public static final FilterCountryApiHolder INSTANCE = new FilterCountryApiHolder();

    public final FilterCountryApi api = RetrofitClient.retrofit.a(FilterCountryApi.class);
}
