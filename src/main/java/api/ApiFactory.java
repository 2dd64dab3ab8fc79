/*
 * Builds one VipService from RetrofitClient.retrofit and shares it through the static INSTANCE
 * field.
 */
package api;

import app.network.api.RetrofitClient;

public class ApiFactory {

    public static final ApiFactory INSTANCE = new ApiFactory();

    public final VipService service;

    public ApiFactory() {
        service = RetrofitClient.retrofit.a(VipService.class);
    }
}
