// Glide's RequestBuilder under its short name (see h.c.a.b and h.c.a.r.a): J loads a model, I shows it in
// an image view, H hands it to a target (the listener, options and executor arguments are those of
// Glide's own call; the request already holds its options and runs on the main thread).
package h.c.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

import h.c.a.r.a;

@SuppressWarnings({"unchecked", "rawtypes"})
public class i_2<T> extends a<i_2<T>> {
    public i_2(RequestBuilder<T> builder) {
        super(builder);
    }

    public RequestBuilder<T> builder() {
        return (RequestBuilder<T>) o;
    }

    /** Applies options; declared here so a request held without its type argument stays a request. */
    @Override
    public i_2<T> a(a<?> options) {
        return super.a(options);
    }

    public i_2<T> J(Object model) {
        o = builder().load(model);
        return this;
    }

    public void I(ImageView view) {
        builder().into(view);
    }

    public <Y extends Target> Y H(Y target, Object listener, Object options, Executor executor) {
        builder().into(target);
        return target;
    }
}
