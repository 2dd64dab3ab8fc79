/*
 * Builds VideoApi once through RetrofitClient; presenters share it via
 * VideoApiHolder.INSTANCE.api.
 */
package app.video.api3;

import app.network.api.RetrofitClient;

public class VideoApiHolder {

    public static VideoApiHolder INSTANCE = new VideoApiHolder();

    public final VideoApi api;

    public VideoApiHolder() {
        api = RetrofitClient.INSTANCE.create(VideoApi.class);
    }
}
