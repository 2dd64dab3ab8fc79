/*
 * Frame layout used as a video player controller component. When a positive radius is set, it
 * clips its children to a rounded rectangle, and it turns a touch that ends exactly where it
 * started into a click. Most controller callbacks are empty. Play state changes are only logged,
 * with the view's hash code to tell instances apart.
 */
package video.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;

public class CornerClickView extends FrameLayout implements IControlComponent {
    public int cornerRadius;

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A radius of 0 or below skips clipping; otherwise each draw builds a new path from the
        // measured size, so a 300x200 view with radius 20 gets every corner rounded by 20 px.
        if (cornerRadius > 0) {
            //切割圆角
            Path path = new Path();
            RectF r = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean b, Animation animation) {

    }

    @Override
    public void onPlayStateChanged(int state) {
        // the listed states are logged
        switch (state) {
            case 0:
                L.e("STATE_IDLE " + this.hashCode());
                break;
            case 1:
                L.e("STATE_PREPARING " + this.hashCode());
                break;
            case 2:
                L.e("STATE_PREPARED " + this.hashCode());
                break;
            case 3:
                L.e("STATE_PLAYING " + this.hashCode());
                break;
            case 4:
                L.e("STATE_PAUSED " + this.hashCode());
                break;
            case 6:
                L.e("STATE_BUFFERING " + this.hashCode());
                break;
            case 7:
                L.e("STATE_BUFFERED " + this.hashCode());
                break;
            // -1 is matched but logs nothing, and values not listed, such as 5, fall through
            // without logging.
            case -1:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int i) {

    }

    @Override
    public void setProgress(int i, int i1) {

    }

    @Override
    public void onLockStateChanged(boolean b) {

    }

    public int downX;
    public int downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on down claims the gesture, so the later up event is delivered to
            // this view.
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                // Only a zero-pixel move after int truncation counts as a click: x going from 10.2
                // to 10.8 truncates to 10 both times and clicks, but 10.9 to 11.1 does not.
                if (Math.abs(moveX - downX) <= 0 && Math.abs(moveY - downY) <= 0) {
                    performClick();
                }
                break;
        }
        return false;
    }

    /**
     * Stores the radius read by dispatchDraw; no invalidate is requested here, so it shows on the
     * next redraw.
     */
    public void setCornner(int i) {
        cornerRadius = i;
    }

    protected CornerClickView() {
        super(null);
    }

    public CornerClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
