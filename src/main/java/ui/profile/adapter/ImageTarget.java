/*
 * Receives a loaded image for one review row. On success it sets the drawable, hides the row's
 * progress view and shows the image, and while loading it shows the given placeholder.
 * ImageReviewAdapter makes a new target on each bind and keeps it in the image view's tag.
 */
package ui.profile.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageTarget extends h.c.a.r.j.c {
    public final ImageView imageView;
    public final BaseViewHolder holder;

    public ImageTarget(ImageReviewAdapter imageReviewAdapter, ImageView imageView, BaseViewHolder holder) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void b(Object resource, h.c.a.r.k.b transition) {
        imageView.setImageDrawable((Drawable) resource);
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }

    @Override
    public void g(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
