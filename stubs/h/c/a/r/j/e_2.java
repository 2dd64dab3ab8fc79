// Glide's ImageViewTarget under its short name (see h.c.a.b): i shows the loaded resource, j hands a
// resource to i, d the load failed, e the load started.
package h.c.a.r.j;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public abstract class e_2 extends ImageViewTarget<Object> {
    public e_2(ImageView view) {
        super(view);
    }

    public abstract void i(Object resource);

    public void j(Object resource) {
        i(resource);
    }

    public void d(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    public void e(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    protected void setResource(Object resource) {
        i(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        d(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        e(placeholder);
    }
}
