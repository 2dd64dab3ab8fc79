/*
 * Creates the Retrofit ApiService proxy once, when this class initializes its shared instance.
 */
package app.im.bootstrap;

import app.network.api.RetrofitClient;

public class ServiceLocator {

    public static ServiceLocator instance = new ServiceLocator();
    public final ApiService api = RetrofitClient.retrofit.create(ApiService.class);
}
