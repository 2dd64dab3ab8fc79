/*
 * Keeps one shared ProfileService, built through RetrofitClient.retrofit when the class first
 * loads.
 */
package app.api;

import app.network.api.RetrofitClient;

public class ProfileServiceHolder {
    public static final ProfileServiceHolder INSTANCE=new  ProfileServiceHolder();
    public final ProfileService service=RetrofitClient.retrofit.a(ProfileService.class);
}
