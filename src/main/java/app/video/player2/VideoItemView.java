/*
 * Video player control component drawn as a frame layout over the player. It can clip its children
 * to a rounded rectangle, logs play-state changes, and turns a short tap into a click. A tap
 * counts only when the finger lifts within the touch slop of where it went down. The lock,
 * visibility, player-state, progress and attach callbacks do nothing, so the player's controller
 * gets no behaviour from them.
 */
package app.video.player2;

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

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;

public class VideoItemView extends FrameLayout implements IControlComponent {

    public int cornerRadius;

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 圆角
        if (cornerRadius > 0) {
            // The path is rebuilt on every draw from the measured size, so the clip follows any
            // resize. Clipping happens only when setCornner has stored a positive radius.
            Path path = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // The clip is set before the children draw, so it rounds the children; this view's own
        // background is outside the clip.
        super.dispatchDraw(canvas);
    }



    @Override
    public void onPlayStateChanged(int playState) {
        // every handled state is logged, where logged, and nothing else is done
        switch (playState) {
            // State -1 is matched but not logged, and any state code not listed falls through
            // silently.
            case -1:
                break;
            case 0:
                L.e("STATE_IDLE " + hashCode());
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                break;
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }


    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    public int downX;
    public int downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true on down claims the gesture, which makes the matching ACTION_UP
                // arrive here.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must stay under the slop. For example, with a slop of 8 px, a 5 px
                // drift is a click but a 9 px drift on either axis is not.
                if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    performClick();
                }
                break;
            }
        }

        // Every action except down returns false, including an up that triggered performClick.
        return false;
    }

    /**
     * Stores the radius in pixels that dispatchDraw uses. A value of zero or less turns off the
     * rounded clip.
     */
    public void setCornner(int cornner) {
        cornerRadius = cornner;
    }

    protected VideoItemView() {
        super(null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
