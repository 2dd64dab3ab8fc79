/*
 * Draws a circular progress ring: a full background circle stroked with one vertical gradient,
 * then an arc from the top whose sweep is percentage times 3.6 degrees, so 0 to 100 covers the
 * whole circle. onMeasure makes the view square, onSizeChanged builds both gradients from the
 * current size and colours, and onDraw only reuses them. animatePercentage drives setPercentage
 * through ObjectAnimator by its property name.
 */
package com.raltavik.tinkme.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.raltavik.tinkme.R;

import app.res.attrs.Styleables;

/**
 * 圆弧进度条视图
 *
 */
public class CirclePercentView extends View {

    public Paint paint;
    public LinearGradient progressGradient;
    public LinearGradient backgroundGradient;
    // background
    public int backgroundEndColor;
    public int backgroundStartColor;

    public int strokeWidth;
    public RectF arcBounds;

    public float percentage = 0f;

    public int endColor;
    public int startColor;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices: 6 stroke width (default 1 px), 4 initial percentage, 3 and 2 progress start and
        // end colours, 1 and 0 background start and end colours, with every colour defaulting to
        // the transparent resource.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CirclePercentView);
        a.getInt(5, 8);
        strokeWidth = a.getDimensionPixelSize(6, 1);
        percentage = a.getInt(4, 0);
        startColor = a.getColor(3,
            getResources().getColor(R.color.transparent));
        endColor = a.getColor(2,
            getResources().getColor(R.color.transparent));
        backgroundStartColor = a.getColor(1,
            getResources().getColor(R.color.transparent));
        backgroundEndColor = a.getColor(0,
            getResources().getColor(R.color.transparent));
        a.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    /**
     * Animates from 0 to value as a percentage of min; e.g. min 200 and value 50 end at 25, a
     * quarter ring.
     */
    public void animatePercentage(int min, int value, long duration,
        Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator = ObjectAnimator
            .ofFloat(this, "percentage", 0, value * 100.0f / min);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(listener);
        objectAnimator.start();
    }

    public void setRadius(int radius) {
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 200 and stroke 20 give centre (100,100), circle radius 90 and arc bounds
        // 10 to 190, so the outer edge of the stroke touches the view edge.
        int radius = getWidth() / 2;
        int strokeWidth = this.strokeWidth;

        // draw background
        paint.setShader(backgroundGradient);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, paint);

        // The arc bounds are computed on the first draw and reused afterwards.
        if (arcBounds == null) {
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2,
                radius * 2 - strokeWidth / 2, radius * 2 - strokeWidth / 2);
        }

        paint.setShader(progressGradient);
        // -90 degrees starts at the top, and the sweep runs clockwise.
        canvas.drawArc(arcBounds, -90f, percentage * 3.6F, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height is forced to the measured width so the ring is a circle.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients are rebuilt only here, so colour setters take effect at the next size
        // change; both run from top to bottom.
        progressGradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(),
            startColor, endColor, Shader.TileMode.MIRROR);
        backgroundGradient = new LinearGradient(getWidth(), 0, getWidth(),
            getHeight(), backgroundStartColor, backgroundEndColor, Shader.TileMode.MIRROR);
    }
}
