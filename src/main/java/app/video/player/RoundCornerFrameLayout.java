/*
 * A FrameLayout that also acts as a video controller component. When a positive radius is set, it
 * clips its children to a rounded rectangle. It logs play-state changes by name, and it turns a
 * touch that lifts where it pressed into performClick. The other controller callbacks have empty
 * bodies, and getView hands the controller this layout itself.
 */
package app.video.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;

public class RoundCornerFrameLayout extends FrameLayout implements IControlComponent {

    /**
     * Corner radius in pixels, set through setCornner; 0 or less turns clipping off.
     */
    public int cornerRadius;
    public int downX;
    public int downY;

    @Override
    public void attach(ControlWrapper controlWrapper) {

    }

    // 添加弧度处理
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt from the measured size on every draw, so it follows size changes. It
        // is clipped before super.dispatchDraw, so the children are drawn inside the shape. With
        // radius 20 on a 200x100 view, the path is a 200x100 rectangle with 20-pixel corner arcs.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // log each handled state
        switch (playState) {
            // Only the listed values are logged, each under its state name plus this view's hash
            // code. -1 is matched but logs nothing, and any other value leaves the switch without
            // action.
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
            case -1:
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true on DOWN claims the gesture, so the matching UP is later delivered
                // to this method.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // Both differences must be 0 after truncation to int, so the click fires only when
                // the lift lands on the press pixel. For example, a press at (10,20) and a lift at
                // (10,20) clicks, but a lift at (11,20) does not.
                if (Math.abs(moveX - downX) <= 0 && Math.abs(moveY - downY) <= 0) {
                    performClick();
                }
                // UP returns false even when performClick has run.
                return false;
            }
        }
        return false;
    }

    /**
     * The new radius takes effect on the next draw; this method does not call invalidate.
     */
    public void setCornner(int r) {
        this.cornerRadius = r;
    }

    protected RoundCornerFrameLayout() {
        super(null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
