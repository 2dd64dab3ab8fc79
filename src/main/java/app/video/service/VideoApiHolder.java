/*
 * Singleton created when the class loads, holding one VideoApi built by RetrofitClient.instance.
 */
package app.video.service;

import app.network.api.RetrofitClient;

public class VideoApiHolder {
    public static VideoApiHolder instance = new VideoApiHolder();
    public final VideoApi api = RetrofitClient.instance.create(VideoApi.class);
}
