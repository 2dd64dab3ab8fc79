/*
 * Any touch on the watched view hides the keyboard, sets the input mode to 0 and hides the gift
 * panel.
 */
package app.contact;

import android.view.MotionEvent;
import android.view.View;

import com.milero.michat.ui.TalkActivity;

/**
 * 触摸事件变更监听
 */
public class TalkTouchListener implements View.OnTouchListener {

    public final TalkActivity activity;

    public TalkTouchListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        activity.hideKeyboard();
        activity.inputMode = 0;
        activity.binding.input.giftPanel.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still scrolls and clicks as
        // usual.
        return false;
    }

}
