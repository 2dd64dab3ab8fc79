/*
 * Rounds the corners of whatever a SurfaceView draws through its canvas: dispatchDraw builds a
 * rounded rectangle from the measured size and cornerRadius, sets a draw filter adding
 * anti-aliasing and bitmap filtering, clips the canvas, then hands off to SurfaceView.
 */
package com.raltavik.tinkme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.res.attrs.Styleables;

public class MeSurfaceView
    extends SurfaceView {
    public int cornerRadius = 0;
    public PaintFlagsDrawFilter paintFlagsDrawFilter;

    public MeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.MeSurfaceView);
        // Radius in pixels from index 0 of the styleable, default 0 for square corners.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();

        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The path is rebuilt on each pass so it follows size changes; the filter and clip remain
        // on the canvas that was passed in.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius,
            Path.Direction.CW);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
