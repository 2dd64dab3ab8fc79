// Glide's BitmapImageViewTarget under its short name (see h.c.a.b): i sets the loaded bitmap.
package h.c.a.r.j;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class b extends BitmapImageViewTarget {
    public b(ImageView view) {
        super(view);
    }

    public void i(Bitmap resource) {
        super.setResource(resource);
    }

    @Override
    protected void setResource(Bitmap resource) {
        i(resource);
    }
}
