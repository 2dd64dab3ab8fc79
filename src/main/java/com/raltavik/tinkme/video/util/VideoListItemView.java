/*
 * Frame that the player's controller can hold as a control component. It clips its children to
 * cornerRadius while drawing and turns a short, still touch into a click. Among the component
 * callbacks, only play-state changes get any handling. setCornner sets the radius, and every draw
 * reads it. downX and downY carry the press point from ACTION_DOWN to ACTION_UP of the same
 * gesture.
 */
package com.raltavik.tinkme.video.util;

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

/**
 * Feed item frame that clips its children to rounded corners and acts as a player control
 * component that ignores most player callbacks.
 */
public class VideoListItemView extends FrameLayout implements IControlComponent {
    /**
     * Press position in view pixels, truncated to int; set on ACTION_DOWN and read on ACTION_UP.
     */
    public int downX;
    public int downY;
    public int cornerRadius;

    protected VideoListItemView() {
        super(null);
    }

    public VideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The clip is set before super.dispatchDraw so every child is drawn inside the rounded
     * rectangle; a radius of zero or less skips clipping entirely.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {

        // 只支持4个圆角！
        if (cornerRadius > 0) {
            // The path is rebuilt on each draw from the measured size, so it follows resizes
            // without extra bookkeeping.
            Path path = new Path();
            // Both corner radii take the same value, so each corner is a circular arc.
            path.addRoundRect(
                    new RectF(0f, 0f, getMeasuredWidth(), getMeasuredHeight()),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
            );
            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // getView hands back this frame, so the component and its view are one object.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The codes match the state names in each branch; -1 and any code without a case leave
        // this method with no effect.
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
     * Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture; the down
     * point is kept for comparison on ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                downX = (int) event.getX();
                downY = (int) event.getY();

                return true;
            }
            case MotionEvent.ACTION_UP: {

                int upX = (int) event.getX();
                int upY = (int) event.getY();

                // Touch slop is the platform's scaled distance in pixels for this screen. Example:
                // with a slop of 24, a press at (100, 100) released at (110, 90) moves 10 on each
                // axis, under 24 both times, so it counts as a click; a release at (130, 100)
                // moves 30 and does not.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
            }
            // ACTION_UP has no return of its own and runs on into this branch, so it returns false
            // after any click, as moves and cancels do.
            default: {
                return false;
            }
        }
    }

    /**
     * Radius is used as given in pixels and applies from the next draw pass; this setter does not
     * redraw the view itself.
     */
    public void setCornner(int cornner) {
        cornerRadius = cornner;
    }
}
