/*
 * Loads each string item into the review row's ImageView through a ReviewImageTarget that fills
 * the view and swaps the progress view for the image. Each target is kept in the view's tag under
 * R.id.iv_img so the next bind of a recycled view can clear the earlier one first.
 */
package app.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.i_2;
import h.d.a.c.a.d;

public class ReviewImageAdapter extends d {
    public final Activity activity;

    public ReviewImageAdapter(Activity activity) {
        super(R.layout.item_image_review, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder helper, Object item) {
        String model = (String) item;
        ImageView imageView = helper.getView(R.id.iv_img);

        i_2 request = h.c.a.b.e(activity).k().J(model);

        // Clearing stops an older, slower load from putting the previous item's image into this
        // reused view.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof h.c.a.r.j.c) {
            Glide.with(activity).clear((h.c.a.r.j.c) previous);
        }
        ReviewImageTarget target = new ReviewImageTarget(this, imageView, helper);
        imageView.setTag(R.id.iv_img, target);
        request.H(target, null, request, h.c.a.t.e_2.a);

    }


}
