/*
 * Holds one shared VideoApi, built from RetrofitClient, for both presenters.
 */
package app.video.api4;

import app.network.api.RetrofitClient;

public class ApiHolder {
	public final VideoApi api = RetrofitClient.retrofit.a(VideoApi.class);
	public static ApiHolder instance = new ApiHolder();
}
