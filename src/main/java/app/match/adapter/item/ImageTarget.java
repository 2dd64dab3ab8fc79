/*
 * Receives a loaded image for one review row: b shows the drawable, hides the row's progress view
 * and shows the image view, while g shows the given placeholder drawable.
 */
package app.match.adapter.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageTarget extends h.c.a.r.j.c {
    public final BaseViewHolder holder;
    public final ImageView imageView;

    public ImageTarget(ImageReviewAdapter adapter, ImageView imageView,  final BaseViewHolder holder) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        // The holder is kept so the row's progress and image views can be toggled by id when the
        // image arrives.
        this.holder = holder;
    }

    @Override
    public void b(Object resource, h.c.a.r.k.b transition) {
        Drawable drawable = (Drawable) resource;
        imageView.setImageDrawable(drawable);
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }

    @Override
    public void g(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
