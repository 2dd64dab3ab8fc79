/*
 * A text view that can paint its glyphs with a horizontal linear gradient instead of the text
 * colour, switched on and off by a public flag.
 */
package com.raltavik.tinkme.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is painted in a left-to-right gold gradient while gradientEnabled is set.
 */
public class GradientTextView extends AppCompatTextView {
    public boolean gradientEnabled;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // The shader is rebuilt on every draw from the current width, so a resize stretches the
        // gradient to match. With the flag off, or at width 0 before layout, the shader is cleared
        // and the normal text colour applies. A change to gradientEnabled shows only after the
        // next redraw.
        getPaint().setShader(gradientEnabled && getWidth() > 0
                ? new LinearGradient(0, 0, getWidth(), 0, Color.parseColor("#FFE29A"), Color.parseColor("#FFC358"), Shader.TileMode.CLAMP)
                : null);
        super.onDraw(canvas);
    }
}
