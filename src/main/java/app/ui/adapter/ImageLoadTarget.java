/*
 * Per-row image target used by ReviewImageAdapter. When the loaded resource arrives in b, it is
 * set on the ImageView, the row's progress view is hidden and the iv_img view is made visible.
 * When g is called, the drawable it receives is simply shown in the view.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageLoadTarget extends h.c.a.r.j.c {
    public final ImageView imageView;
    public final BaseViewHolder holder;

    public ImageLoadTarget(ReviewImageAdapter reviewImageAdapter, ImageView imageView, BaseViewHolder holder) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void b(Object resource, h.c.a.r.k.b transition) {
        // The resource is cast to Drawable, so this target fits only loads that yield a Drawable;
        // anything else throws ClassCastException.
        imageView.setImageDrawable((Drawable) resource);
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }

    @Override
    public void g(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
