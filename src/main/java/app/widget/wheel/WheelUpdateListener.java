/*
 * Drives a WheelView from a ValueAnimator by passing each animated value to WheelView.scrollWheel.
 */
package app.widget.wheel;

import android.animation.ValueAnimator;

import com.raltavik.tinkme.common.view.WheelView;

/**
 * wheel滚动数值监听
 *
 */
public class WheelUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WheelView wheelView;

    public WheelUpdateListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with int values, such as ValueAnimator.ofInt, or it
        // throws ClassCastException.
        int value = (Integer) animation.getAnimatedValue();
        WheelView.scrollWheel(wheelView, value, 0);
    }
}
