/*
 * Tracks a WheelView scroll animation: start sets the view's isAnimating flag, and end clears it
 * and then reports the selected index to selectListener, unless skipNextSelect is set.
 */
package app.widget.wheel;

import android.animation.Animator;
import android.content.Context;

import com.raltavik.tinkme.common.view.WheelView;

/**
 * 滚动动画监听
 *
 */
public class WheelAnimationListener implements Animator.AnimatorListener {

    public final WheelView wheelView;

    public WheelAnimationListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wheelView.isAnimating = false;
        // The flag is reset here, so it suppresses exactly one selection callback; the next
        // animation end reports normally.
        if (wheelView.skipNextSelect) {
            wheelView.skipNextSelect = false;
            return;
        }

        if (wheelView.selectListener != null) {
            Context context = wheelView.getContext();
            wheelView.selectListener.onWheelSelected(context, wheelView.selectedIndex, wheelView);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        wheelView.isAnimating = true;
    }

    /**
     * Empty, because the animator framework also calls onAnimationEnd after a cancel, and that
     * method does the cleanup.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
