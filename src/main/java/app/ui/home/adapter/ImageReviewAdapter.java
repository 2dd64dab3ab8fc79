/*
 * Pages through full-size images, one URL string per item. Each bind loads through Glide, bound to
 * the activity, into an ImageLoadTarget.
 */
package app.ui.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageView img = holder.getView(R.id.iv_img);
        RequestBuilder<Drawable> builder = Glide.with(activity).asDrawable().load(item);
        // The previous target stored on this view is cleared first. This keeps a recycled view
        // from receiving an older item's image after the new one.
        Object previous = img.getTag(R.id.iv_img);
        if (previous instanceof ImageLoadTarget) {
            Glide.with(activity).clear((ImageLoadTarget) previous);
        }
        ImageLoadTarget target = new ImageLoadTarget(this, img, holder);
        // The tag must be stored before into(), so the next bind of this view can find and cancel
        // this request.
        img.setTag(R.id.iv_img, target);
        builder.into(target);
    }

}
