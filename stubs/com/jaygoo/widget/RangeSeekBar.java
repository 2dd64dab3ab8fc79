// Replacement for the range seek bar library (com.jaygoo.widget, not on Maven Central): two thumbs on one
// track from min to max (18 to 80 by default). g sets both values, getLeftSeekBar / getRightSeekBar give
// the thumbs (e their value), and dragging a thumb reports to the h.i.a.a listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    public static class SeekBar {
        public float value;

        public float e() {
            return value;
        }
    }

    public float min = 18;
    public float max = 80;
    public final SeekBar left = new SeekBar();
    public final SeekBar right = new SeekBar();
    public h.i.a.a listener;
    public SeekBar dragged;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes reach only View here. The library's own range and look attributes are not
     * read, so the range stays at the defaults in min and max.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left.value = min;
        right.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public SeekBar getRightSeekBar() {
        return right;
    }

    public void setOnRangeChangedListener(h.i.a.a listener) {
        this.listener = listener;
    }

    /** Sets both values, each kept within min..max and the left not above the right. */
    public void g(float leftValue, float rightValue) {
        left.value = clamp(Math.min(leftValue, rightValue));
        right.value = clamp(Math.max(leftValue, rightValue));
        if (listener != null) {
            listener.a(this, left.value, right.value, false);
        }
        invalidate();
    }

    public float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    public float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (value - min) / (max - min) * width;
    }

    public float valueAt(float x) {
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return clamp(min + (x - getPaddingLeft()) / width * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.parseColor("#F9469B"));
        canvas.drawLine(xOf(left.value), y, xOf(right.value), y, paint);
        float r = 10 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(xOf(left.value), y, r, paint);
        canvas.drawCircle(xOf(right.value), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = Math.abs(value - left.value) <= Math.abs(value - right.value) ? left : right;
                if (listener != null) {
                    listener.b(this, dragged == left);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == left) {
                    left.value = Math.min(value, right.value);
                } else if (dragged == right) {
                    right.value = Math.max(value, left.value);
                }
                if (listener != null) {
                    listener.a(this, left.value, right.value, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && dragged != null) {
                    listener.c(this, dragged == left);
                }
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
