/*
 * Video list item that serves as a dueeeke player control component, clips its children to rounded
 * corners when cornerRadius is positive, and turns a short tap into a click. Among the component
 * callbacks only onPlayStateChanged acts, passing a state name and this view's hash code to L.e.
 * touchDownX and touchDownY carry the press point from ACTION_DOWN to ACTION_UP.
 */
package app.video.list;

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
    public void onPlayStateChanged(int playState) {
        // Only codes -1, 0 to 4, 6 and 7 produce output; any other value, such as 5, is ignored.
        if (playState == -1) {
            L.e("STATE_ERROR " + hashCode());
        } else if (playState == 0) {
            L.e("STATE_IDLE " + hashCode());
        } else if (playState == 1) {
            L.e("STATE_PREPARING " + hashCode());
        } else if (playState == 2) {
            L.e("STATE_PREPARED " + hashCode());
        } else if (playState == 3) {
            L.e("STATE_PLAYING " + hashCode());
        } else if (playState == 4) {
            L.e("STATE_PAUSED " + hashCode());
        } else if (playState == 6) {
            L.e("STATE_BUFFERING " + hashCode());
        } else if (playState == 7) {
            L.e("STATE_BUFFERED " + hashCode());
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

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

    public int touchDownX;
    public int touchDownY;

    protected VideoItemView() {
        super(null);
    }

    public VideoItemView(Context context) {
        super(context);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornner(int cornner) {
        cornerRadius = cornner;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Clipping before super.dispatchDraw keeps every child inside the rounded rectangle;
        // radius 20 on a 300x400 view rounds each corner with a 20px arc.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // Consuming the down is what makes this view receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                final int currentX = (int) event.getX();
                final int currentY = (int) event.getY();
                final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must stay under the slop: with a slop of 16, down at (100,100) and up
                // at (110,105) clicks, while up at (120,100) does not.
                if (Math.abs(currentX - touchDownX) < touchSlop && Math.abs(currentY - touchDownY) < touchSlop) {
                    performClick();
                    return false;
                }
        }
        // Every other path returns false.
        return false;
    }
}
