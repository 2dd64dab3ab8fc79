/*
 * Keeps one shared CountryService, built through RetrofitClient.retrofit when the class first
 * loads.
 */
package app.api;

import app.network.api.RetrofitClient;

public class CountryServiceHolder {
    public static final CountryServiceHolder INSTANCE=new CountryServiceHolder();
    public final CountryService service=RetrofitClient.retrofit.a(CountryService.class);

}
