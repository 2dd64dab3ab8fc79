package app.contact;

import android.view.View;

import com.milero.michat.ui.TalkActivity;

import app.ResMipmap;

/**
 * 显示语音聊天UI的Runnable
 */

public class VoiceTalkRunnable implements Runnable {

    public final TalkActivity activity;

    public VoiceTalkRunnable(TalkActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the bottom panel to voice mode: the voice layout is shown and the action layout
     * hidden. As a Runnable, it can be posted later.
     */
    @Override
    public void run() {
        activity.binding.input.giftPanel.setVisibility(View.VISIBLE);
        activity.binding.input.emojiIcon.setImageResource(ResMipmap.icon_voice_talk);
        activity.binding.input.videoPanel.setVisibility(View.VISIBLE);
        activity.binding.input.sendButton.setVisibility(View.GONE);
    }

}
