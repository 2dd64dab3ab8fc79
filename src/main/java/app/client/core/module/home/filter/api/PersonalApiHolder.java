/*
 * Exposes one shared PersonalApi, created from RetrofitClient.retrofit when the class initializes.
 */
package app.client.core.module.home.filter.api;

import app.network.api.RetrofitClient;

public class PersonalApiHolder {
    public static final PersonalApiHolder INSTANCE = new PersonalApiHolder();

    public final PersonalApi api = RetrofitClient.retrofit.a(PersonalApi.class);
}
