/*
 * Fills the video call screen with the other user's details once the user query returns. The first
 * list element is stored in activity.callInfo, which also lets VideoGiftClickListener open its
 * dialog. That element then drives both nickname texts, both icons, the background, both flag
 * images and the per-minute price. A null or empty list is reported and leaves callInfo and the
 * screen unchanged.
 */
package app.agora.callback;

import android.view.View;

import com.milero.michat.agoras.ui.AgoraVideoActivity;

import app.ResMipmap;
import app.ResString;
import app.audio.headset.ResourceUtils;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.model.UserDetail;
import app.model.info.ItemInfo;
import common.util.CallActions;

import java.util.List;

public class VideoUserQueryCallback implements Callback<List<UserDetail>> {
    public final AgoraVideoActivity activity;
    public VideoUserQueryCallback(AgoraVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
    }
    @Override
    public void onSuccess(List<UserDetail> response) {
        // A result that arrives after the activity is destroyed is dropped before callInfo or any
        // view is set.
        if (activity.isDestroyed()) {
            return;
        }
        if (response != null && response.size() > 0) {
            activity.callInfo = response.get(0);
        } else {
            // The empty case returns before the views are touched, so the nickname, images and
            // price keep whatever they showed before.
            ItemRepository.reportError(AgoraVideoActivity.TAG,
                    "NERTCGetUserBeans",
                    5007,
                    "response==null||response.size==0");

            return;
        }
        activity.binding.tvNicknameNertc.setText(activity.callInfo.city);
        activity.binding.tvNicknameNertc1.setText(activity.callInfo.city);
        // A title of "1" selects the male placeholder, and any other value, null included, selects
        // the female one. The same id is passed twice to each of the three image loads below.
        int ranId = "1".equals(activity.callInfo.title) ? ResMipmap.header_img_male_registration_act : ResMipmap.header_img_female_registration_act;
        CallActions.CallLauncher.loadImage(activity, activity.binding.ivIconNertc, activity.callInfo.constellation,
                ranId, ranId);
        CallActions.CallLauncher.loadImage(activity, activity.binding.ivIconNertc1, activity.callInfo.constellation,
                ranId, ranId);
        CallActions.CallLauncher.loadImage(activity, activity.binding.ivIconBg, activity.callInfo.province,
                ranId, ranId);
        CallActions.CallLauncher.loadRoundedImage(activity, activity.binding.ivFlagNertc, activity.callInfo.hobby,
                1, -1, -1);
        CallActions.CallLauncher.loadRoundedImage(activity, activity.binding.ivFlagNertc1, activity.callInfo.hobby,
                1, -1, -1);
        // Only the first tag whose text is videoChat is used. With style 30, the price text
        // becomes 30 followed by the each_min string and is made visible. With no match, it keeps
        // its current text and visibility.
        for (ItemInfo item : activity.callInfo.tags) {
            if ("videoChat".equals(item.text)) {
                activity.binding.tvPriceNertc.setText(item.style + ResourceUtils.getStringRes(ResString.each_min));
                activity.binding.tvPriceNertc.setVisibility(View.VISIBLE);
                break;
            }
        }
        // The gift button is shown here only if remoteJoined is already true when the details
        // arrive. Otherwise this callback leaves the button's visibility as it was.
        if (activity.callInfo != null && activity.remoteJoined) {
            activity.binding.ivGift.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onFailed(int errCode, String errorMsg) {
        ItemRepository.reportError(AgoraVideoActivity.class.getSimpleName(), "batchQueryUsers", 3000, errCode + ":" + errorMsg);
    }
}
