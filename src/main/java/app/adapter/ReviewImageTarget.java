/*
 * Receives the result of an image load for one review row. Method b puts the delivered drawable
 * into the ImageView, hides the row's progress view and makes the image visible; method g only
 * sets the drawable it is given, so on that path the progress view stays as it was.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.r.j.c;
import h.c.a.r.k.b;

public class ReviewImageTarget extends c {
    public final ImageView imageView;
    public final BaseViewHolder holder;

    public ReviewImageTarget(ReviewImageAdapter adapter, ImageView imageView, BaseViewHolder holder) {
        // Integer.MIN_VALUE 表示按原始尺寸加载
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void b(Object o, b transition) {
        Drawable resource = (Drawable) o;
        imageView.setImageDrawable(resource);
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }

    @Override
    public void g(Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }
}
