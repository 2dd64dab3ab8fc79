// Glide's RoundedCorners under its short name (see h.c.a.b): corners of the given radius in pixels.
package h.c.a.n.x.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import h.c.a.n.v.c0.d;

public class z extends f_2 {
    public final int radius;

    public z(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap a(d pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool.pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof z && ((z) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * z.class.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(z.class.getName().getBytes());
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
