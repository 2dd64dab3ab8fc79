package app.vip.api;

import app.network.api.RetrofitClient;

/**
 * Builds one shared VipApi when the class initializes; presenters reach it through instance.api.
 */
public class VipApiHolder {

    public static final VipApiHolder instance = new VipApiHolder();
    public final VipApi api = RetrofitClient.retrofit.a(VipApi.class);
}
