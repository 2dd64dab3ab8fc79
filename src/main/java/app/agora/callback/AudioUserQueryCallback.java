/*
 * Fills the audio call screen with the other user's details once the user query returns. The first
 * list element is stored in activity.otherUser and then drives the name text, the avatar and
 * background images, the rounded hobby image and the per-minute price text. A null or empty list
 * is reported and leaves both otherUser and the screen unchanged.
 */
package app.agora.callback;

import android.view.View;

import com.milero.michat.agoras.ui.AgoraAudioActivity;

import app.ResMipmap;
import app.ResString;
import app.audio.headset.ResourceUtils;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.model.UserDetail;
import app.model.info.ItemInfo;
import common.util.CallActions;

import java.util.List;

public class AudioUserQueryCallback implements Callback<List<UserDetail>> {
    public final AgoraAudioActivity activity;
    public AudioUserQueryCallback(AgoraAudioActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
    }
    @Override
    public void onSuccess(List<UserDetail> response) {
        // A result that arrives after the activity is destroyed is dropped before any view is
        // touched.
        if (activity.isDestroyed()) {
            return;
        }
        if (response != null && response.size() > 0) {
            activity.otherUser = response.get(0);
        } else {
            ItemRepository.reportError(AgoraAudioActivity.TAG,
                    "NERTCGetUserBeans",
                    5007,
                    "response==null||response.size==0");

            return;
        }
        activity.binding.nameText.setText(activity.otherUser.city);
        // A title of "1" selects the male placeholder, and any other value, null included, selects
        // the female one. The same id is passed twice to each of the next two image loads.
        int ranId = "1".equals(activity.otherUser.title) ? ResMipmap.header_img_male_registration_act : ResMipmap.header_img_female_registration_act;
        CallActions.CallLauncher.loadImage(activity, activity.binding.avatarView, activity.otherUser.constellation,
                ranId, ranId);
        CallActions.CallLauncher.loadImage(activity, activity.binding.backgroundView, activity.otherUser.province,
                ranId, ranId);
        CallActions.CallLauncher.loadRoundedImage(activity, activity.binding.hobbyView, activity.otherUser.hobby,
                1, -1, -1);
        // Only the first tag whose text is voiceChat is used. With style 20, the text becomes 20
        // followed by the each_min string and the view is made visible. With no match, the view
        // keeps its current text and visibility.
        for (ItemInfo item : activity.otherUser.tags) {
            if ("voiceChat".equals(item.text)) {
                activity.binding.durationText.setText(item.style + ResourceUtils.getStringRes(ResString.each_min));
                activity.binding.durationText.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    @Override
    public void onFailed(int errCode, String errorMsg) {
        ItemRepository.reportError(AgoraAudioActivity.class.getSimpleName(), "batchQueryUsers", 3000, errCode + ":" + errorMsg);
    }
}
