/*
 * Binds image URL strings into item_image_review rows, starting one load per row into a fresh
 * ImageTarget that is kept in the image view's tag.
 */
package app.match.adapter.item;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.i_2;

public class ImageReviewAdapter extends h.d.a.c.a.d {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity ) {
        super(R.layout.item_image_review, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object o) {
        String element = (String) o;
        final ImageView imageView = holder.getView(R.id.iv_img);
        i_2 request = h.c.a.b.e(activity).k().J(element);
        // The tag keyed by R.id.iv_img holds the target from this view's last bind; clearing it
        // through Glide keeps an earlier image from landing in a recycled row that now shows
        // another URL.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof h.c.a.r.j.c) {
            Glide.with(activity).clear((h.c.a.r.j.c) previous);
        }
        ImageTarget target = new ImageTarget(this, imageView, holder);
        imageView.setTag(R.id.iv_img, target);
        request.H(target, null, request, h.c.a.t.e_2.a);
    }
}
