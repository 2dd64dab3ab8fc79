/*
 * Holds one shared CountryApi, obtained from RetrofitClient.retrofit when this class is
 * initialised.
 */
package ui.profile.api;

import app.network.api.RetrofitClient;

public class CountryApiHolder {
    public static final CountryApiHolder instance = new CountryApiHolder();

    public final CountryApi api = RetrofitClient.retrofit.a(CountryApi.class);
}
