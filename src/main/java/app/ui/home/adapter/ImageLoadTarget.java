/*
 * A Glide target that writes a loaded drawable into one image view, then turns that row's progress
 * indicator off and its image view on. ImageReviewAdapter creates one per bind and keeps it as a
 * view tag, so a recycled row can cancel the older request.
 */
package app.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

public class ImageLoadTarget extends CustomTarget<Drawable> {
    public final ImageView imageView;
    public final BaseViewHolder holder;

    public ImageLoadTarget(ImageReviewAdapter adapter, ImageView imageView, BaseViewHolder holder) {
        // Integer.MIN_VALUE for width and height is Glide's original-size value, so the image
        // loads at its source dimensions rather than the view's.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        // Runs when the request is cleared. The drawable may be null, which empties the view, so
        // the view stops showing a resource Glide may reuse.
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        imageView.setImageDrawable(drawable);
        // image loaded: hide the progress indicator
        holder.setGone(R.id.progress, true);
        holder.setVisible(R.id.iv_img, true);
    }
}
