/*
 * Forwards gift-send results to the video activity. A sent gift is handed to
 * AgoraVideoActivity.playAnimation, and an error shows the send_failed toast.
 */
package app.agora.callback;

import com.milero.michat.agoras.ui.AgoraVideoActivity;

import app.ResString;
import common.util.CallActions;
import h.n.a.j_2;
import h.n.a.p_2;

public class VideoSendListener implements j_2.d {
    public final AgoraVideoActivity activity;
    public VideoSendListener(AgoraVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(p_2 gift) {
        AgoraVideoActivity.playAnimation(activity, gift);
    }
    @Override
    public void onError() {
        CallActions.CallLauncher.showToast(ResString.send_failed);
    }
}
