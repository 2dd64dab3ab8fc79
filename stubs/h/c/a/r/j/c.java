// Glide's CustomTarget under its short name (see h.c.a.b): b the loaded resource, g cleared, d failed.
package h.c.a.r.j;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c<T> extends CustomTarget<T> {
    public c() {
    }

    public c(int width, int height) {
        super(width, height);
    }

    public abstract void b(T resource, h.c.a.r.k.b<? super T> transition);

    public void g(Drawable placeholder) {
    }

    public void d(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        b(resource, null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        g(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        d(errorDrawable);
    }
}
