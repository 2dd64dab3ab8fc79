/*
 * Sends each tap on a chat row to an action by the tapped view's id. The message comes from the
 * activity's message list at the row's position, not from the adapter passed in. Most branches
 * call back into TalkActivity, using its binding, user and adapter state, or start another screen.
 * Each branch casts the attachment to the type its view implies, so a row's layout must match its
 * message type.
 */
package app.contact;

import android.content.Intent;
import android.view.View;

import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.ui.SeeHerLocationActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.message.attachment.CallRecordAttachment;
import app.message.attachment.LocationAttachment;
import app.message.attachment.PhotoAttachment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Taps on the views of a chat row that TalkActivity registers as child clicks: the call record
 * calls back, the robot's call invitation opens the robot call, the failed mark resends, the head
 * opens the peer's profile, the location opens the map for VIP users, and the robot's photo opens
 * (a private one is unlocked first).
 */
public class MessageChildClickListener implements OnItemChildClickListener {
    public final TalkActivity activity;

    public MessageChildClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position has to index the same list the adapter shows, or the tap acts on another
        // message.
        IMMessage msg = activity.messageAdapter.messages.get(position);
        int id = view.getId();
        if (id == R.id.iv_alert) {
            activity.resendMessage(msg);
        } else if (id == R.id.iv_head) {
            activity.openUserInfo();
        } else if (id == R.id.ll_av_talk) {
            if (msg.getAttachment() instanceof CallRecordAttachment) {
                CallRecordAttachment record = (CallRecordAttachment) msg.getAttachment();
                // Replays a robot call from the record's video url and duration. startActivity is
                // passed in as a method reference, so RobotAVActivity does the launch through the
                // activity.
                RobotAVActivity.StartMe(activity.user.nickName, new Intent(activity, RobotAVActivity.class),
                        record.videoUrl, record.contentDuration, activity::startActivity);
            } else if (msg.getAttachment() instanceof NetCallAttachment) {
                // Only the audio channel value counts as audio. Any other call type calls back by
                // video.
                boolean audio = ((NetCallAttachment) msg.getAttachment()).getType() == ChannelType.AUDIO.getValue();
                // Calls back the same way as the header's call buttons, permissions first.
                activity.onClick(audio ? activity.binding.audioTalkLayout : activity.binding.videoTalkLayout);
            }
        } else if (id == R.id.iv_location_bg) {
            // The VIP flag is read from the message adapter, not from the user.
            if (activity.messageAdapter.isVip) {
                // Assumes the location view only appears on messages with a LocationAttachment.
                LocationAttachment location = (LocationAttachment) msg.getAttachment();
                SeeHerLocationActivity.start(activity, location.latitude, location.longitude, location.location);
            } else {
                VipActivity.start(activity, "1");
            }
        } else if (id == R.id.fl_robot_image_out) {
            PhotoAttachment photo = (PhotoAttachment) msg.getAttachment();
            Map<String, Object> local = msg.getLocalExtension();
            // Any url stored locally under privatePhotoUrl marks the photo as unlocked.
            String unlocked = local == null ? null : (String) local.get("privatePhotoUrl");
            if (photo.isPrivate && unlocked == null) {
                activity.showBuyPhotoDialog(msg);
            } else {
                // The unlocked url takes precedence. For example, a private photo with a stored
                // url opens that url, and a public one opens photo.image.
                String url = unlocked != null ? unlocked : photo.image;
                // The viewer gets a mutable list holding one image, and opens it at index 0.
                ImageReviewActivity.launch(activity, new ArrayList<>(Collections.singletonList(url)), 0);
            }
        }
    }
}
