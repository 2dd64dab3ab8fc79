/*
 * Holds the chat activity and, when run, changes the visibility of views in its input bar. Posting
 * it lets the change wait until the keyboard has gone down.
 */
package app.contact;

import android.view.View;

import com.milero.michat.ui.TalkActivity;

import app.ResMipmap;

/**
 * Opens the emoji panel under the chat input once the keyboard has gone down.
 */

public class EmojiPanelRunnable implements Runnable {

    public final TalkActivity activity;

    public EmojiPanelRunnable(TalkActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the panel that holds the emoji picker and the row beside the input, and hides the send
     * button. As a Runnable, it can be posted later.
     */
    @Override
    public void run() {
        // The panel is made visible before the send button is hidden, so the row keeps something
        // shown in place of the button.
        activity.binding.input.giftPanel.setVisibility(View.VISIBLE);
        // While the panel is open, the emoji button shows the voice-talk icon.
        activity.binding.input.emojiIcon.setImageResource(ResMipmap.icon_voice_talk);
        activity.binding.input.videoPanel.setVisibility(View.VISIBLE);
        // Gone rather than invisible, so the button frees its space in the row.
        activity.binding.input.sendButton.setVisibility(View.GONE);
    }

}
