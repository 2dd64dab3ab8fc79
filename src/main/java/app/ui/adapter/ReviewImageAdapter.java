/*
 * Binds image URL strings on the item_image_review layout. For each row it builds a request from
 * the string and delivers the result into a fresh ImageLoadTarget. That target shows the image and
 * swaps the progress view for it once the image has loaded.
 */
package app.ui.adapter;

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

    @Override
    public void d(BaseViewHolder baseViewHolder, Object o) {
        String s = (String) o;
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        i_2 thumbnail = h.c.a.b.e(activity)
                .k()
                .J(s);

        // The target is kept in the view's tag under iv_img. When a recycled row is bound again,
        // Glide clears the earlier target first, so a late result for an old URL cannot land in
        // this row.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof h.c.a.r.j.c) {
            Glide.with(activity).clear((h.c.a.r.j.c) previous);
        }
        ImageLoadTarget target = new ImageLoadTarget(this, imageView, baseViewHolder);
        imageView.setTag(R.id.iv_img, target);
        thumbnail.H(target, null, thumbnail, h.c.a.t.e_2.a);
    }


}
