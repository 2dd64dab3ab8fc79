/*
 * Holds one shared VideoService, obtained from RetrofitClient.retrofit when the class loads.
 */
package app.video.api;

import app.network.api.RetrofitClient;

public class VideoApiHolder {
    public static VideoApiHolder instance = new VideoApiHolder();
    public final VideoService api = RetrofitClient.retrofit.a(VideoService.class);
}
