package ui.profile.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.i_2;

public class ImageReviewAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review, null);
        this.activity = activity;
    }

    /**
     * Each item is a String passed to J as the image source. Every bind clears the row's earlier
     * target and makes a new one tied to this holder's views.
     */
    @Override
    public void d(BaseViewHolder holder, Object obj) {
        String code = (String) obj;
        ImageView imageView = holder.getView(R.id.iv_img);

        i_2 test = h.c.a.b.e(activity).k().J(code);
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof ImageTarget) {
            Glide.with(activity).clear((ImageTarget) previous);
        }
        ImageTarget target = new ImageTarget(this, imageView, holder);
        imageView.setTag(R.id.iv_img, target);
        test.H(target, null, test, h.c.a.t.e_2.a);
    }
}
