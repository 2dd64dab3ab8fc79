/*
 * Loads each item, a String image source, into the row's iv_img view through Glide, using an
 * ImageReviewTarget. Each target is stored as a tag on the row view, so when a row is reused its
 * earlier load is cleared before the new one starts.
 */
package app.ui.profile.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageReviewAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
  public final Activity activity;

  public ImageReviewAdapter(Activity activity) {
    super(R.layout.item_image_review, null);
    this.activity = activity;
  }

  @Override public void convert(final BaseViewHolder helper, Object item) {
    final String code = (String) item;
    ImageView imageView = helper.getView(R.id.iv_img);
    // Without this clear, an earlier request that finishes late could put the previous item's
    // image into the reused row.
    Object previous = helper.itemView.getTag(R.id.iv_img);
    if (previous instanceof Target) {
      Glide.with(activity).clear((Target<?>) previous);
    }
    RequestBuilder<Drawable> builder = Glide.with(activity).asDrawable().load(code);
    ImageReviewTarget target = new ImageReviewTarget(this, imageView, helper);
    // Stored under the iv_img id so that the next bind of this row can find and clear this
    // request.
    helper.itemView.setTag(R.id.iv_img, target);
    builder.into(target);
  }
}
