/*
 * Keeps one VipApi, created once by RetrofitClient.retrofit and shared through INSTANCE.
 */
package app.vip.api4;

import app.network.api.RetrofitClient;

public class VipApiHolder {

    public static final VipApiHolder INSTANCE = new VipApiHolder();

    public final VipApi api = RetrofitClient.retrofit.create(VipApi.class);
}
