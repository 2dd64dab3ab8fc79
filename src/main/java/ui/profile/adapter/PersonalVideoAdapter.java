/*
 * Binds profile video rows in one of two styles, with item.publisher as the image source. In
 * simple mode, or for the first row, the badge is hidden, the overlay is shown and the image loads
 * with 10 dp rounded corners. Otherwise, rows at position 1 or later swap those two views and load
 * the image blurred with a value of 10.
 */
package ui.profile.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;

public class PersonalVideoAdapter extends h.d.a.c.a.d {

    public final Activity activity;
    public boolean simpleMode = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object obj) {
        ItemDetailBean item = (ItemDetailBean) obj;
        VideoItemBinding2 binding = VideoItemBinding2.bind(holder.itemView);

        // Simple mode wins over position, so row 3 in simple mode gets the rounded style with no
        // badge.
        if (simpleMode) {
            binding.badgeView.setVisibility(View.GONE);
            binding.overlayView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, item.publisher, binding.imageView, R.mipmap.person_video_placeholder,
                    R.mipmap.person_video_placeholder, ToastUtils.dpToPx(g(), 10.0F));
        } else if (holder.getAdapterPosition() >= 1) {
            binding.badgeView.setVisibility(View.VISIBLE);
            binding.overlayView.setVisibility(View.GONE);
            ImageLoader.loadBlurred(activity, item.publisher, binding.imageView, 10,
                    R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
        } else {
            // This branch covers position 0, and -1 for a holder with no position, and it matches
            // the simple-mode appearance.
            binding.badgeView.setVisibility(View.GONE);
            binding.overlayView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, item.publisher, binding.imageView, R.mipmap.person_video_placeholder,
                    R.mipmap.person_video_placeholder, ToastUtils.dpToPx(g(), 10.0F));
        }
    }
}
