/*
 * Builds one shared AuthApi proxy from the common Retrofit instance as soon as the class loads.
 */
package app.auth.api;

import app.network.api.RetrofitClient;

public class AuthApiHolder {
    public static AuthApiHolder instance = new AuthApiHolder();
    
    public final AuthApi api;
    
    public AuthApiHolder() {
        api = RetrofitClient.retrofit.create(AuthApi.class);
    }
}
