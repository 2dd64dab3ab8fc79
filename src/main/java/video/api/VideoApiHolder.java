/*
 * Creates the VideoApi implementation once through RetrofitClient and shares it via the static
 * INSTANCE.
 */
package video.api;

import app.network.api.RetrofitClient;

public class VideoApiHolder {
    public final VideoApi api;

    public static VideoApiHolder INSTANCE = new VideoApiHolder();

    public VideoApiHolder() {
        api = RetrofitClient.INSTANCE.create(VideoApi.class);
    }
}
