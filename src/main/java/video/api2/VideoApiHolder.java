/*
 * Holds one VideoApi built through RetrofitClient.retrofit when the class loads; both presenters
 * read INSTANCE.api for their calls.
 */
package video.api2;

import app.network.api.RetrofitClient;

public class VideoApiHolder {
    public final VideoApi api;
    public static VideoApiHolder INSTANCE = new VideoApiHolder();

    public VideoApiHolder() {
        this.api = RetrofitClient.retrofit.a(VideoApi.class);
    }
}
