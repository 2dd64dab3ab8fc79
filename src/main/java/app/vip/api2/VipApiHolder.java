/*
 * Builds the VipApi implementation once from RetrofitClient and shares it through the static
 * instance that both VIP presenters use.
 */
package app.vip.api2;

import app.network.api.RetrofitClient;

public class VipApiHolder {
    public static final VipApiHolder instance = new VipApiHolder();
    public final VipApi api;

    public VipApiHolder() {
        api = RetrofitClient.retrofit.a(VipApi.class);
    }

}
