/*
 * Handles the server's answer to whether a video call may go ahead. If hidden is set, it sends the
 * invite through activity.rtcCall, routes the invite result to VideoHangupCallback and stops the
 * ring. Otherwise it hides the loading view and, depending on locked and muted, rejects the call
 * and opens the diamonds screen or the VIP screen. On failure it reports code 5005, shows a toast,
 * and stops the timer and the ring before rejecting the call.
 */
package app.agora.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import app.ResString;
import h.l.a.client.ApiManager.ResultListener;
import h.l.a.client.ItemRepository;
import app.core.DisplayConfig;
import app.model.info.PermissionInfo;

public class VideoCallPermissionCallback implements ResultListener {
    public final AgoraVideoActivity activity;
    public VideoCallPermissionCallback(AgoraVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess2(final PermissionInfo response) {
        if (response.hidden) {
            activity.rtcCall.invite(activity.inviteParams, activity.channelId, activity.rtcChannelName,
                    "", activity.getString(com.raltavik.tinkme.R.string.agora_app_id), new VideoHangupCallback(activity));
            AVRingPlayer.getInstance().stopSound();
        } else {
            AgoraVideoActivity.hideLoadingView(activity);
            if (response.locked) {
                // When locked and muted are both true, nothing more happens here, so the ring and
                // the call are left as they were.
                if (!response.muted) {
                    AVRingPlayer.getInstance().stopSound();
                    AgoraVideoActivity.rejectCall(activity);
                    DiamondsActivity.start(activity);
                }
            } else {
                VipActivity.start(activity, "3");
                // The ring is stopped and the call rejected only for request ids containing
                // custom_call. For any other id, the VIP screen opens and this callback leaves the
                // call as it is.
                if (!TextUtils.isEmpty(activity.requestId) && activity.requestId.contains("custom_call")) {
                    AVRingPlayer.getInstance().stopSound();
                    AgoraVideoActivity.rejectCall(activity);
                }
            }
        }
    }
    @Override
    public void onFailed2(int errCode) {
        ItemRepository.reportError(AgoraVideoActivity.TAG,
                "NERTCAllowCallFailed",
                5005,
                "errorCode:" + errCode);
        AgoraVideoActivity.hideLoadingView(activity);
        String toastStr = activity.getString(ResString.get_vip_failed);
        // The toast uses the application context from DisplayConfig rather than the activity,
        // which is rejected at the end of this method.
        Toast.makeText(DisplayConfig.InstanceHolder.instance.application, toastStr, Toast.LENGTH_SHORT).show();
        activity.stopCallTimer();
        AVRingPlayer.getInstance().stopSound();
        AgoraVideoActivity.rejectCall(activity);
    }
}
