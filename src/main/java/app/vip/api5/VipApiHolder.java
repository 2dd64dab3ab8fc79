/*
 * Single shared holder whose api is created once from RetrofitClient.retrofit and used by both
 * presenters.
 */
package app.vip.api5;

import app.network.api.RetrofitClient;

public class VipApiHolder {

    public static final VipApiHolder instance = new VipApiHolder();

    public final VipApi api;

    public VipApiHolder() {
        api = RetrofitClient.retrofit.a(VipApi.class);
    }

}
