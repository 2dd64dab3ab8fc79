/*
 * Glide bitmap transformation that center-crops the image to the requested size and redraws it as
 * a rounded rectangle with transparent corners. The radius is given in dp and turned into pixels
 * with the system display density.
 */
package h.q.a.i.e.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    // Corner radius in pixels for this instance.
    public float radius;

    public RoundedCornersTransformation(int radius) {
        // Uses the system density, not a Context's: radius 8 on a density 2.0 display becomes 16.0
        // px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight);
        // ARGB_8888 keeps an alpha channel, so the cut-away corners can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // If pool.get returns null, a new ARGB_8888 bitmap the size of the source is created
        // instead.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader supplies the cropped bitmap's pixels wherever the paint draws, so the
        // drawRoundRect below copies the image only inside the rounded rectangle.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0F, 0F, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
