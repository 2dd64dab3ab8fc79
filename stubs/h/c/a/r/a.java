// Glide's BaseRequestOptions under its short name (see h.c.a.b), shared by request options (f_2) and
// requests (h.c.a.i_2): each call hands on to the real options o.
package h.c.a.r;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

import h.c.a.n.v.k_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public class a<T extends a<T>> {
    public BaseRequestOptions o;

    public a(BaseRequestOptions o) {
        this.o = o;
    }

    public T a(a<?> options) {
        o = o.apply(options.o);
        return (T) this;
    }

    public T c() {
        o = o.centerCrop();
        return (T) this;
    }

    public T d() {
        o = o.circleCrop();
        return (T) this;
    }

    public T g(k_2 strategy) {
        o = o.diskCacheStrategy(strategy.strategy);
        return (T) this;
    }

    public T h(int errorId) {
        o = o.error(errorId);
        return (T) this;
    }

    public T l(int width, int height) {
        o = o.override(width, height);
        return (T) this;
    }

    public T m(int placeholderId) {
        o = o.placeholder(placeholderId);
        return (T) this;
    }

    public T t(float sizeMultiplier) {
        o = o.sizeMultiplier(sizeMultiplier);
        return (T) this;
    }

    public T w(Transformation<Bitmap> transformation, boolean required) {
        o = required ? o.transform(transformation) : o.optionalTransform(transformation);
        return (T) this;
    }

    public T z(Transformation<Bitmap>... transformations) {
        o = o.transform(transformations);
        return (T) this;
    }
}
