// Glide's TransformationUtils under its short name (see h.c.a.b); b center-crops.
package h.c.a.n.x.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import h.c.a.n.v.c0.d;

public class b0 {
    public static Bitmap b(d pool, Bitmap bitmap, int width, int height) {
        return TransformationUtils.centerCrop(pool.pool, bitmap, width, height);
    }
}
