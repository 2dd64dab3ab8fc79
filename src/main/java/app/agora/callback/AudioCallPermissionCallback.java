/*
 * Handles the server's answer to whether an audio call may go ahead. If the response's hidden flag
 * is set, it sends the call invite through activity.rtcCall and routes the invite result to
 * AudioLeaveCallback. Otherwise it brings the activity to the front and, depending on locked and
 * muted, opens the diamonds screen or the VIP screen. On failure it reports the error, shows a
 * toast, and stops the call timer, the ring and the loading view.
 */
package app.agora.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import app.ResString;
import h.l.a.client.ApiManager.ResultListener;
import h.l.a.client.ItemRepository;
import app.core.DisplayConfig;
import app.model.info.PermissionInfo;

public class AudioCallPermissionCallback implements ResultListener {
    public final AgoraAudioActivity activity;
    public AudioCallPermissionCallback(AgoraAudioActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess2(final PermissionInfo response) {
        // Only this branch starts the call, and the ring is stopped right after invite is issued
        // rather than when the invite result arrives.
        if (response.hidden) {
            activity.rtcCall.invite(activity.inviteParams, activity.channelId, activity.rtcChannelName,
                    "", activity.getString(com.raltavik.tinkme.R.string.agora_app_id), new AudioLeaveCallback(activity));
            AVRingPlayer.getInstance().stopSound();
        } else {
            AgoraAudioActivity.bringToFront(activity);
            if (response.locked) {
                // When locked and muted are both true, nothing more happens here, so the ring and
                // the loading view stay as they were.
                if (!response.muted) {
                    AVRingPlayer.getInstance().stopSound();
                    AgoraAudioActivity.hideLoadingView(activity);
                    DiamondsActivity.start(activity);
                }
            } else {
                VipActivity.start(activity, "3");
                // Only request ids containing custom_call also stop the ring and hide loading. For
                // any other id, the VIP screen opens and this callback leaves the ring and loading
                // view alone.
                if (!TextUtils.isEmpty(activity.requestId) && activity.requestId.contains("custom_call")) {
                    AVRingPlayer.getInstance().stopSound();
                    AgoraAudioActivity.hideLoadingView(activity);
                }
            }
        }
    }
    @Override
    public void onFailed2(int errCode) {
        ItemRepository.reportError(AgoraAudioActivity.TAG,
                "NERTCAllowCallFailed",
                5005,
                "errorCode:" + errCode);
        AgoraAudioActivity.bringToFront(activity);
        String toastStr = activity.getString(ResString.get_vip_failed);
        Toast.makeText(DisplayConfig.InstanceHolder.instance.application, toastStr, Toast.LENGTH_SHORT).show();
        activity.stopCallTimer();
        AVRingPlayer.getInstance().stopSound();
        AgoraAudioActivity.hideLoadingView(activity);
    }
}
