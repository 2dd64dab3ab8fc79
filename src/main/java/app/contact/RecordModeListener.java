/*
 * Stores the outcome of a membership check on the talk screen, then redraws the whole message
 * list.
 */
package app.contact;

import com.milero.michat.ui.TalkActivity;

import h.l.a.client.VipListener;

/**
 * 根据会员状态刷新消息列表
 */
public class RecordModeListener implements VipListener {

    public final TalkActivity activity;

    public RecordModeListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Success resets the option to 0 and marks the list as non-VIP.
        activity.selectedOption = 0;
        activity.messageAdapter.isVip = false;
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int code) {
        activity.selectedOption = code;
        // The code is stored as is, and isVip is true only for code 1, so code 2 leaves it false.
        activity.messageAdapter.isVip = code == 1;
        activity.messageAdapter.notifyDataSetChanged();
    }

}
