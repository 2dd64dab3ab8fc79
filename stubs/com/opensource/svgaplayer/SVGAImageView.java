// Part of the SVGA stand-in (see h.n.a.j_2): the view that plays an animation. f() starts it; with no
// renderer each run ends at once, so the callback hears onFinished and the view is cleared.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import h.n.a.d;

public class SVGAImageView extends ImageView {
    public int loops;
    public d callback;

    public SVGAImageView(Context context) {
        this(context, null);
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

    public void f() {
        post(() -> {
            setImageDrawable(null);
            if (callback != null) {
                callback.onFinished();
            }
        });
    }
}
