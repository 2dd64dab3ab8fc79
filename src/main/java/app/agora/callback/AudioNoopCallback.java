/*
 * Discards the result of a request: success, failure and exception are all ignored, and none of
 * these methods reads the stored activity.
 */
package app.agora.callback;

import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.netease.nimlib.sdk.RequestCallback;

public class AudioNoopCallback implements RequestCallback<Void> {
    public final AgoraAudioActivity activity;
    public AudioNoopCallback(AgoraAudioActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Void response) {
    }
    @Override
    public void onFailed(int error) {
    }
    @Override
    public void onException(Throwable cause) {
    }
}
