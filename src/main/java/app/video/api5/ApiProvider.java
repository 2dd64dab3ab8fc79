/*
 * Holds one VideoApi proxy, created from the shared Retrofit client when the class is loaded.
 */
package app.video.api5;

import app.network.api.RetrofitClient;

public class ApiProvider {

	public static ApiProvider INSTANCE = new ApiProvider();

    public final VideoApi api;

    public ApiProvider() {
        api = RetrofitClient.retrofit.create(VideoApi.class);
    }
}
