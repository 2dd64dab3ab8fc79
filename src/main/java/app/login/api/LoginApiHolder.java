/*
 * Holds one eagerly created LoginApi proxy built from the shared RetrofitClient.
 */
package app.login.api;

import app.network.api.RetrofitClient;

public class LoginApiHolder {

    public static LoginApiHolder instance = new LoginApiHolder();

    public final LoginApi api = RetrofitClient.retrofit.create(LoginApi.class);
}
