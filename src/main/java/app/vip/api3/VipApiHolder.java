/*
 * Holds one shared VipApi, created by RetrofitClient.INSTANCE when the class loads.
 */
package app.vip.api3;

import app.network.api.RetrofitClient;

public class VipApiHolder {
    public static final VipApiHolder INSTANCE = new VipApiHolder();
    public final VipApi api = RetrofitClient.INSTANCE.create(VipApi.class);
}
