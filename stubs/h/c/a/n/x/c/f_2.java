// Glide's BitmapTransformation under its short name (see h.c.a.b): subclasses give a(pool, bitmap,
// width, height).
package h.c.a.n.x.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import h.c.a.n.v.c0.d;

public abstract class f_2 extends BitmapTransformation {
    public abstract Bitmap a(d pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return a(new d(pool), toTransform, outWidth, outHeight);
    }
}
