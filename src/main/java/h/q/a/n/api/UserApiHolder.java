/*
 * Creates one UserApi from RetrofitClient.retrofit when the class initializes and exposes it as
 * INSTANCE.api, through which PersonalInfoPresenter reaches fetchSummary.
 */
package h.q.a.n.api;

import app.network.api.RetrofitClient;

/**
 * <p>
 * 持有api，供外部访问
 */

public class UserApiHolder {
    public static final UserApiHolder INSTANCE = new UserApiHolder();

    public final UserApi api;

    public UserApiHolder() {
        api = RetrofitClient.retrofit.create(UserApi.class);
    }
}
