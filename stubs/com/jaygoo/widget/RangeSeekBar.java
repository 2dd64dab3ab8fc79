// Replacement for the RangeSeekBar widget library (not served by the registries): a two-thumb range bar over
// 0..100 drawn as a track with the chosen span and two thumbs; dragging moves the nearer thumb. The app reaches
// it by the library's short member names: g(min, max) sets both values, the listener (h.i.a.a) hears a(..) on
// each change and b(..)/c(..) when a drag starts and ends.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    final float min = 0f, max = 100f;
    private final SeekBar left = new SeekBar(), right = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private h.i.a.a listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left.value = min;
        right.value = max;
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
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

    /** Sets both values, clamped to the range and ordered; the listener hears the change. */
    public void g(float leftValue, float rightValue) {
        float l = clamp(Math.min(leftValue, rightValue)), r = clamp(Math.max(leftValue, rightValue));
        left.value = l;
        right.value = r;
        invalidate();
        if (listener != null) listener.a(this, l, r, false);
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float xOf(float value) {
        float pad = getHeight() / 2f;
        return pad + (getWidth() - 2 * pad) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        float pad = getHeight() / 2f, w = getWidth() - 2 * pad;
        return w <= 0 ? min : clamp(min + (x - pad) / w * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = getHeight() / 3f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(Color.rgb(0xFF, 0x16, 0x4D));
        canvas.drawLine(xOf(left.value), cy, xOf(right.value), cy, paint);
        canvas.drawCircle(xOf(left.value), cy, r, paint);
        canvas.drawCircle(xOf(right.value), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(v - left.value) <= Math.abs(v - right.value) ? left : right;
                if (listener != null) listener.b(this, dragging == left);
                // fall through: the down point moves the thumb too
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) return false;
                dragging.value = dragging == left ? Math.min(v, right.value) : Math.max(v, left.value);
                invalidate();
                if (listener != null) listener.a(this, left.value, right.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null && listener != null) listener.c(this, dragging == left);
                dragging = null;
                return true;
            default:
                return false;
        }
    }
}
