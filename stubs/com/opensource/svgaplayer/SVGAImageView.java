/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no registry here
 * serves: the view that plays an animation. It draws nothing, so a started animation is over at
 * once and the callback hears that it finished.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import h.n.a.d;

public class SVGAImageView extends ImageView {
    public int loops;
    public d callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(d callback) {
        this.callback = callback;
    }

    /** Starts the animation. */
    public void f() {
        // Calls onFinished at once, ignoring loops; the real view does so only after playing them.
        post(() -> {
            if (callback != null) {
                callback.onFinished();
            }
        });
    }
}
