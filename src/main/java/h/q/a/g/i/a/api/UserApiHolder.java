/*
 * Builds one UserApi through RetrofitClient and shares it through INSTANCE.
 */
package h.q.a.g.i.a.api;

import app.network.api.RetrofitClient;

public class UserApiHolder {
    public static final UserApiHolder INSTANCE = new UserApiHolder();
    /**
     * Created once when INSTANCE is initialized.
     */
    public final UserApi api = RetrofitClient.INSTANCE.create(UserApi.class);
}
