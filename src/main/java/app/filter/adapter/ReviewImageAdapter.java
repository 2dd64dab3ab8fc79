/*
 * Binds image URL strings to rows of item_image_review. Each bind cancels the load still tied to
 * the row's ImageView, then creates a fresh ImageTarget for this row. It records that target as
 * the view's tag under R.id.iv_img and hands it to the new request. The tag therefore always
 * points at the row's newest load.
 */
package app.filter.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.i_2;

public class ReviewImageAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    public ReviewImageAdapter(Activity activity) {
        super(R.layout.item_image_review, null);
        this.activity = activity;
    }

    @Override public void d(final BaseViewHolder holder, final Object item) {
        final String data = (String) item;
        final ImageView view = holder.getView(R.id.iv_img);
        i_2 thumbReq = h.c.a.b.e(activity).k().J(data);
        // Clearing the earlier target is needed because rows are recycled; otherwise a slow load
        // for an old URL could finish later and overwrite this row's image.
        Object previous = view.getTag(R.id.iv_img);
        if (previous instanceof h.c.a.r.j.c) {
            Glide.with(activity).clear((h.c.a.r.j.c) previous);
        }
        ImageTarget target = new ImageTarget(this, view, holder);
        // Stored before the request starts so the next bind of this view can find and clear it.
        view.setTag(R.id.iv_img, target);
        thumbReq.H(target, null, thumbReq, h.c.a.t.e_2.a);
    }
}
