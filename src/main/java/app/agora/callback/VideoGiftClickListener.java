/*
 * Opens the gift dialog for the video call, and does nothing until activity.callInfo has been
 * filled by VideoUserQueryCallback.
 */
package app.agora.callback;

import android.view.View;

import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.contact.GiftDialog;

public class VideoGiftClickListener implements View.OnClickListener {
    public final AgoraVideoActivity activity;
    public VideoGiftClickListener(AgoraVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.callInfo == null) {
            return;
        }
        // The dialog is built only once and kept in activity.extraInfo, and later clicks reuse it,
        // so its chatInfo stays the callInfo that was current at the first click.
        if (activity.extraInfo == null) {
            activity.extraInfo = new GiftDialog();
            GiftDialog dialog = activity.extraInfo;
            dialog.chatInfo = activity.callInfo;
            dialog.sessionType = SessionTypeEnum.P2P;
            dialog.messenger = activity;
            dialog.giftType = 2;
        }
        activity.extraInfo.show(activity.getSupportFragmentManager(), "giftDialog");
    }
}
