/*
 * A Glide target that puts the loaded drawable into the given ImageView, then hides the row's
 * progress view and shows the image view. When Glide clears the request, as ImageReviewAdapter
 * does when a row is reused, the placeholder (which may be null) replaces the image. The progress
 * and image visibility are left as they were.
 */
package app.ui.profile.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageReviewTarget extends CustomTarget<Drawable> {
  // The owning adapter is passed in but not used.
  public ImageReviewTarget(ImageReviewAdapter adapter, ImageView imageView, BaseViewHolder helper) {
    // SIZE_ORIGINAL in both dimensions asks Glide for the image at its source size rather than the
    // view's size.
    super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    this.helper = helper;
    this.imageView = imageView;
  }

  public final ImageView imageView;
  public final BaseViewHolder helper;

  @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    imageView.setImageDrawable(resource);
    helper.setGone(R.id.progress, true);
    helper.setVisible(R.id.iv_img, true);
  }

  @Override public void onLoadCleared(@Nullable Drawable placeholder) {
    imageView.setImageDrawable(placeholder);
  }
}
