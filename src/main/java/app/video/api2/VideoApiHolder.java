/*
 * Holds the one shared VideoApi, which is built when the class loads. Presenters reach it through
 * instance.api.
 */
package app.video.api2;

import app.network.api.RetrofitClient;

public class VideoApiHolder {

	public static VideoApiHolder instance = new VideoApiHolder();

	public final VideoApi api;

	public VideoApiHolder() {
		api = RetrofitClient.retrofit.a(VideoApi.class);
	}

}
