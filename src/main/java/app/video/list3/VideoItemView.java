/*
 * Frame layout that serves as a control component for the video player. It can clip its children
 * to a rounded rectangle and turns a short tap into a click. Of the player's IControlComponent
 * callbacks, only play-state changes do anything here, and they only write a log line that
 * includes the view's hash code. setCornner stores the radius that dispatchDraw reads on every
 * draw. onTouchEvent records the point where a touch goes down and compares the lift-off point
 * against the system touch slop.
 */
package app.video.list3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;

public class VideoItemView extends FrameLayout implements IControlComponent {

    /**
     * Clip radius in pixels, applied to both corner axes. A value of zero or less turns clipping
     * off.
     */
    public int cornerRadius;

    protected VideoItemView() {
        super(null);
    }

    public VideoItemView(@NonNull Context context) {
        super(context);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before the children draw, so they are cut to the rounded outline. The
        // path is rebuilt on every draw from the current measured size, so it follows resizes.
        if (cornerRadius > 0) {
            //使用Path裁剪画布，实现圆角效果
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * The states are matched by raw integers. There is no case for 5, and case -1 does nothing.
     */
    @Override
    public void onPlayStateChanged(int playState) {

        // Every handled state is logged.
        switch (playState) {
            case -1:
                break;
            case 0:
                L.e("STATE_IDLE " + hashCode());
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    /**
     * Touch-down coordinates, truncated to whole pixels and kept until the matching ACTION_UP.
     */
    public int downX, downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true on ACTION_DOWN is needed for this view to receive the later
                // ACTION_UP of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must stay under the slop. With a slop of 8, a drift of 7 px counts as
                // a tap, but a drift of 8 px does not.
                if (Math.abs(moveX - downX) < touchSlop && Math.abs(moveY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // ACTION_UP and every other action return false.
        return false;
    }

    /**
     * This does not invalidate the view, so a new radius takes effect at the next draw.
     */
    public void setCornner(int cornner) {
        this.cornerRadius = cornner;
    }
}
