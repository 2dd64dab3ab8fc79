/*
 * Binds ItemDetailBean items into item_personal_video rows, passing each item's publisher field to
 * ImageLoader as the image source. It follows the same three-way choice as the photo rows, using
 * 10 instead of 15 for both the dp value and the blur argument. The play icon is shown on rounded
 * rows and hidden on blurred ones.
 */
package app.match.adapter.item;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;
import h.q.a.i.e.transform.ImageLoader;

public class VideoAdapter extends h.d.a.c.a.d {
    public final Activity activity;

    /**
     * Read on every bind, so a change affects only rows bound afterwards unless the list is
     * refreshed.
     */
    public boolean compact = false;

    public VideoAdapter(Activity activity ) {
        super(R.layout.item_personal_video, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object o) {
        ItemDetailBean element = (ItemDetailBean) o;
        VideoItemBinding2 itemView = VideoItemBinding2.bind(holder.itemView);
        // Example: with compact false, position 0 is rounded with the play icon shown, and
        // position 3 is blurred with the corner view shown and the icon hidden.
        if (compact) {
            itemView.cornerView.setVisibility(View.GONE);
            itemView.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, element.publisher, itemView.imageView,
                    R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                    ToastUtils.dpToPx(g(), 10f) );
        } else if (holder.getAdapterPosition() >= 1) {
            // Blurred rows invert both visibilities of the other branches; every branch sets both
            // views because a recycled row keeps its last state.
            itemView.cornerView.setVisibility(View.VISIBLE);
            itemView.playIcon.setVisibility(View.GONE);
            ImageLoader.loadBlurred(activity, element.publisher, itemView.imageView,
                    10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder );
        } else {
            itemView.cornerView.setVisibility(View.GONE);
            itemView.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, element.publisher, itemView.imageView,
                    R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                    ToastUtils.dpToPx(g(), 10f) );
        }
    }
}
