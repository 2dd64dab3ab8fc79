/*
 * Receives the result of the invite sent by AudioCallPermissionCallback and ends the audio call
 * whatever the outcome. It hangs up the audio signaling channel to fromAccountId on the calling
 * thread, then posts the finish toast and activity.finish() to mainHandler so that UI work runs on
 * that handler's thread.
 */
package app.agora.callback;

import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import app.ResString;
import common.util.CallActions;

public class AudioLeaveCallback implements RequestCallback<Void> {
    public final AgoraAudioActivity activity;
    public AudioLeaveCallback(AgoraAudioActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Void response) {
        activity.rtcCall.signaling.hangup(ChannelType.AUDIO, activity.fromAccountId, 0);
        activity.mainHandler.post(() -> {
            CallActions.CallLauncher.showToast(ResString.avchat_call_finish);
            activity.finish();
        });
    }
    @Override
    public void onFailed(int code) {
        // Code -10 skips the hangup and the toast but still finishes the activity. Because the
        // toast is posted to the same handler before finish, it runs first.
        if(code != -10){
            activity.rtcCall.signaling.hangup(ChannelType.AUDIO, activity.fromAccountId, 0);
            activity.mainHandler.post(CallFinishTask.INSTANCE);
        }
        activity.mainHandler.post(() -> activity.finish());
    }
    @Override
    public void onException(Throwable exception) {
        activity.rtcCall.signaling.hangup(ChannelType.AUDIO, activity.fromAccountId, 0);
        activity.mainHandler.post(() -> {
            CallActions.CallLauncher.showToast(ResString.avchat_call_finish);
            activity.finish();
        });
    }
}
