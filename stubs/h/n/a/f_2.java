/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer, short names h.n.a.*), which
 * no registry here serves: the drawable of an animation. It draws nothing.
 */
package h.n.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class f_2 extends Drawable {
    public final p_2 videoItem;
    public final g_2 dynamicItem;

    public f_2(p_2 videoItem, g_2 dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    /**
     * Draws nothing; the real SVGA drawable paints the video item's current frame here.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
