/*
 * Exposes one shared instance whose service field is a CountryService created once from the shared
 * Retrofit client.
 */
package app.data.service;

import app.network.api.RetrofitClient;

public class CountryServiceProvider {
  public static final CountryServiceProvider instance = new CountryServiceProvider();
  public final CountryService service = RetrofitClient.retrofit.create(CountryService.class);
}
