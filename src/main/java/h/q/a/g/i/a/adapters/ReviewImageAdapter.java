/*
 * Loads review images given as URL strings into each row's iv_img view through Glide. Before each
 * load it clears the target stored on the view by the previous bind, then stores a fresh
 * ReviewImageTarget. This keeps a recycled view from showing an older image that arrives late.
 */
package h.q.a.g.i.a.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.i_2;
import h.d.a.c.a.d;

public class ReviewImageAdapter extends d {
    public final Activity activity;

    public ReviewImageAdapter(Activity activity2) {
        super(R.layout.item_image_review, null);
        this.activity = activity2;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, Object obj) {
        String str = (String) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_img);
        // The request is built for the row's URL string before any earlier load is cleared.
        i_2 builder = h.c.a.b.e(this.activity).k().J(str);
        // The tag key is the view's own id and holds the last target this adapter attached.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof h.c.a.r.j.c) {
            Glide.with(this.activity).clear((h.c.a.r.j.c) previous);
        }
        ReviewImageTarget target = new ReviewImageTarget(this, imageView, baseViewHolder);
        // Storing the target lets the next bind of this recycled view find and clear it.
        imageView.setTag(R.id.iv_img, target);
        builder.H(target, null, builder, h.c.a.t.e_2.a);
    }
}
