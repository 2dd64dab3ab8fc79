/*
 * Holds a single shared VipApi, built in the constructor of the static instance and reached by
 * both presenters.
 */
package app.vip.api6;

import app.network.api.RetrofitClient;

public class VipRepository {

    public VipRepository() {
        api = RetrofitClient.retrofit.a(VipApi.class);
    }

    public static final VipRepository instance = new VipRepository();

    public final VipApi api;

}
