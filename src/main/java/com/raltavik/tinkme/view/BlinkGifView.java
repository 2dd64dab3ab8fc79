/*
 * Plays an animated GIF resource through android.graphics.Movie, picking each frame from elapsed
 * uptime instead of counting frames. onDraw either redraws the frozen frame when paused, or calls
 * advanceFrame to turn the time since startTime into an offset modulo the movie duration, draws
 * that frame stretched to the view and schedules the next redraw. In counted mode it stops on the
 * last frame after loopCount plays and calls onFinish. Both invalidation paths go through the
 * LifecycleOwner: requests are dropped once it is destroyed and otherwise held until it is
 * resumed, while the visible flag stops the redraw loop when the view is hidden.
 */
package com.raltavik.tinkme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.res.attrs.Styleables;

public class BlinkGifView
    extends View {

    /**
     * Raw resource id of the GIF; -1 after construction means no attribute was given and no movie
     * was decoded, which makes onDraw draw nothing.
     */
    public int gifResId = 0;
    public Movie movie = null;
    /**
     * Uptime in ms at which the current playback began; 0 means not started, and advanceFrame then
     * replaces it with the current time.
     */
    public long startTime = 0;
    /**
     * Offset in ms into the movie for the frame to draw, kept in [0, duration) by advanceFrame.
     */
    public int currentTime = 0;
    public volatile boolean paused = false;
    public volatile boolean loop = true;
    /**
     * Holds the requested play count plus one, as stored by setLoopCount; read only when loop is
     * false.
     */
    public int loopCount = 1;
    /**
     * advanceFrame compares the new offset with this one: a smaller new offset means playback
     * wrapped to the start.
     */
    public int lastFrameTime; // 上一帧的播放时刻
    /**
     * Gates scheduleRedraw, so the frame loop stops requesting redraws while the view, its window
     * or the screen is not visible.
     */
    public boolean visible = true;
    /**
     * Whole cycles elapsed since startTime, recomputed on every advanceFrame.
     */
    public int currentLoop = 0;

    public PlayListener playListener;

    public LifecycleOwner lifecycleOwner;

    public BlinkGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context
            .obtainStyledAttributes(attrs, Styleables.BlinkGifView);

        // Index 0 is the GIF resource and index 1 the initial paused state; -1 marks a missing
        // resource.
        gifResId = ta.getResourceId(0, -1);
        paused = ta.getBoolean(1, false);
        ta.recycle();

        if (gifResId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(gifResId));
        }

        // The context must implement LifecycleOwner or this cast throws ClassCastException; the
        // owner gates every invalidation below.
        lifecycleOwner = (LifecycleOwner)context;
    }
    
    /**
     * Scales each axis separately so the movie's native size fills the view, e.g. a 100x50 GIF in
     * a 200x200 view is drawn 2x wide and 4x tall; callers must check movie for null, and
     * save/restore keeps the scale out of later drawing.
     */
    public final void drawFrame(Canvas canvas)
    {
        movie.setTime(currentTime);
        canvas.save();
        float scaleX = 1f * getWidth() / movie.width();
        float scaleY = 1f * getHeight() / movie.height();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
    
    public final void scheduleRedraw()
    {
        if (visible)
        {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Resetting startTime restarts playback at the first frame with currentLoop back at 0; a
     * redraw is requested only if the view was paused.
     */
    public void resume()
    {
        startTime = SystemClock.uptimeMillis();
        if (paused)
        {
            paused = false;
            invalidate();
        }
    }
    /**
     * 赋值currentTime,若当前时间小于上一次播放的时间，返回true，否则返回false
     */
    public final boolean advanceFrame()
    {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0)
        {
            startTime = now;
        }
        // A zero duration is replaced by 1000 ms so the modulo and division below never divide by
        // zero.
        int duration = movie.duration();
        if (duration == 0)
        {
            duration = 1000;
        }
        // Example: startTime 5000, now 7300, duration 1000 gives frameTime 300 and currentLoop 2.
        int frameTime = (int)((now - startTime) % duration);
        currentLoop = (int)((now - startTime) / duration);

        if (playListener != null) {
            // 设置进度（上一帧的播放时刻）
            float progress = currentTime * 1.0F / duration;
            playListener.onProgress(progress);
        }
        currentTime = frameTime;

        // The return value tells onDraw that a cycle just ended, and onLoop fires once for each
        // wrap that is seen.
        if (currentTime < lastFrameTime)
        {
            if (playListener != null) {
                playListener.onLoop(currentLoop);
            }
            return true;
        }
        return false;
    }
    
    public int getDuration()
    {
        if (movie != null)
        {
            return movie.duration();
        }
        return 0;
    }
    
    public int getLoopCount()
    {
        return loopCount;
    }

    /**
     * With an owner that is not destroyed, the redraw goes through an observer; addObserver
     * replays lifecycle events up to the current state, so an owner that is already resumed
     * redraws at once, a stopped one waits for its next ON_RESUME, and after DESTROYED requests
     * are dropped.
     */
    @Override
    public void invalidate() {
        if (lifecycleOwner == null) {
            super.invalidate();
            return;
        }

        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // wait for the lifecycleOwner to be resumed before invalidating
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event)
            {
                if (event == Lifecycle.Event.ON_RESUME)
                {
                    // on resume - post any outstanding invalidations
                    BlinkGifView.super.invalidate();
                    // The observer removes itself, so each request produces at most one redraw and
                    // no observer stays attached.
                    lifecycleOwner.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // on destroy: clean up
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (movie != null)
        {
            // A paused view repeats the frame at currentTime and schedules nothing, so animation
            // halts until resume or another invalidation.
            if (paused)
            {
                drawFrame(canvas);
            }
            else if (loop)
            {
                // Infinite mode ignores loopCount; lastFrameTime is stored after drawing so the
                // next advanceFrame can detect the wrap.
                advanceFrame();
                drawFrame(canvas);
                scheduleRedraw();
                lastFrameTime = currentTime;
            }
            else
            {
                boolean pause = advanceFrame();
                // Stops at the wrap that ends the last play, or if currentLoop already passed it.
                // Example: setLoopCount(2) stores 3; the wrap into cycle 1 gives 3-1=2 and
                // continues, the wrap into cycle 2 gives 1 with pause true and stops after two
                // plays.
                if ((loopCount - currentLoop == 1 && pause) || loopCount - currentLoop < 1)
                {
                    // Restores the offset drawn just before the wrap, so the view freezes on the
                    // end of the animation, not its start.
                    currentTime = lastFrameTime;
                    drawFrame(canvas);
                    if (playListener != null) {
                        playListener.onFinish();
                    }
                    // From now on onDraw only redraws this frame without rescheduling.
                    paused = true;
                } else {
                    advanceFrame();
                    drawFrame(canvas);
                    scheduleRedraw();
                }
                lastFrameTime = currentTime;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Visibility is refreshed on every layout too; the callbacks below also call
        // scheduleRedraw, which restarts the frame loop when the view becomes visible again.
        visible = getVisibility() == VISIBLE;
    }

    @Override
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    /**
     * Same deferral as invalidate, applied to the per-frame request that keeps the animation
     * running.
     */
    @Override
    public void postInvalidateOnAnimation() {
        if (lifecycleOwner == null) {
            super.postInvalidateOnAnimation();
            return;
        }

        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // wait for the lifecycleOwner to be resumed before invalidating
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event)
            {
                if (event == Lifecycle.Event.ON_RESUME)
                {
                    // on resume - post any outstanding invalidations
                    BlinkGifView.super.postInvalidateOnAnimation();
                    lifecycleOwner.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // on destroy: clean up
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Decodes the new resource at once and requests layout; startTime and the loop counters are
     * not touched here.
     */
    public void setGifResource(int resId)
    {
        this.gifResId = resId;
        this.movie = Movie.decodeStream(
            getResources().openRawResource(this.gifResId));
        requestLayout();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Sets whether or not the gif should loop infinity
     */
    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }
    
    /**
     * Sets how many times the gif should loop before stopping
     */
    public void setLoopCount(int loopCount)
    {
        // Stores the count plus one to match the stop test in onDraw, resets the cycle counter and
        // switches to counted mode.
        this.loopCount = loopCount + 1;
        this.currentLoop = 0;
        this.loop = false;
    }

    public void setOnPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * Called from onDraw on the UI thread: onProgress each animated frame, onLoop with the new
     * cycle index on each wrap seen, onFinish when counted playback stops.
     */
    public interface PlayListener {
        void onProgress(float progress);
        void onLoop(int loop);
        void onFinish();
    }
}

/**
本代码利用了Movie类按时间绘制帧的方式，同时添加了播放循环次数属性和循环播放方式切换属性，

循环播放方式流程图如下：
a.loop的方式播放，从头播放到尾，但是尾播放完直接跳转到头（需认清这跳转是一帧的时间），就这么循环


1.loopCount的方式播放，loopCount==1时是播放一次后停止在尾再停止，>1时播放n次后停在最后一帧，且每两次循环之间同a一样跳转,

具体方法：
1.调用setLoop(boolean loop)设置是否循环，true为循环播放，false为播放设置次数，默认为true。
2.调用setLoopCount(int loopCount)设置播放次数，同时关闭循环播放。
3.调用getDuration得到整个gif动画的时间。
**/
