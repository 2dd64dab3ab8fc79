// Glide's RequestManager under its short name (see h.c.a.b): j bitmaps, k drawables, l files, i(type)
// another type (h.c.a.n.x.g.c for GIFs), n / o load a resource id / a path; l also names the GIF
// decode options.
package h.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import h.c.a.r.f_2;

public class j_2 {
    public static final f_2 l = new f_2(RequestOptions.decodeTypeOf(GifDrawable.class).lock());
    public final RequestManager manager;

    public j_2(RequestManager manager) {
        this.manager = manager;
    }

    public i_2<Bitmap> j() {
        return new i_2<>(manager.asBitmap());
    }

    public i_2<Drawable> k() {
        return new i_2<>(manager.asDrawable());
    }

    public i_2<File> l() {
        return new i_2<>(manager.asFile());
    }

    public <T> i_2<T> i(Class<T> type) {
        if (type == h.c.a.n.x.g.c.class) {
            return new i_2(manager.asGif());
        }
        return new i_2<>(manager.as(type));
    }

    public i_2<Drawable> n(Integer resourceId) {
        return new i_2<>(manager.load(resourceId));
    }

    public i_2<Drawable> o(String path) {
        return new i_2<>(manager.load(path));
    }
}
