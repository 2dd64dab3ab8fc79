/*
 * Receives the loaded image for one row of ReviewImageAdapter. On delivery it puts the drawable
 * into the row's ImageView, hides the progress view and shows the image view. The adapter creates
 * one per bind and keeps it in the view's tag.
 */
package app.filter.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageTarget extends h.c.a.r.j.c {

    public final ImageView imageView;

    public final BaseViewHolder holder;

    public ImageTarget(ReviewImageAdapter adapter, ImageView view, BaseViewHolder hold) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        imageView = view;
        holder = hold;
    }

    // shows the delivered image and hides the progress indicator
    @Override public void b(Object resource, h.c.a.r.k.b transition) {
        // The delivered resource is assumed to be a Drawable; any other type fails this cast.
        Drawable drawable = (Drawable) resource;
        imageView.setImageDrawable(drawable);
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }

    /**
     * Puts the given placeholder drawable into the same view, leaving the progress and image
     * visibility as they are.
     */
    @Override public void g(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
