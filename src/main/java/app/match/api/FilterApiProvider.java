/*
 * Shares one FilterApi, built from RetrofitClient.retrofit at class initialisation, through
 * INSTANCE.
 */
package app.match.api;

import app.network.api.RetrofitClient;

public class FilterApiProvider {
    public static final FilterApiProvider INSTANCE = new FilterApiProvider();
    public final FilterApi api = RetrofitClient.retrofit.a(FilterApi.class);
}
