// Glide's BitmapPool under its short name (see h.c.a.b); b takes a bitmap from the pool.
package h.c.a.n.v.c0;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class d {
    public final BitmapPool pool;

    public d(BitmapPool pool) {
        this.pool = pool;
    }

    public Bitmap b(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
