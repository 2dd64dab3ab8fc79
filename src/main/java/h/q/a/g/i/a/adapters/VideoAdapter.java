/*
 * Shows ItemDetailBean videos, using each bean's publisher as the cover image source. editMode and
 * the row position choose between a rounded cover with coverView shown, and a blurred one with the
 * badge shown and coverView hidden. Changing editMode does not refresh rows itself; they see it
 * only when rebound.
 */
package h.q.a.g.i.a.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding2;
import app.model.remote.ItemDetailBean;
import app.im.bootstrap.ToastUtils;
import h.d.a.c.a.d;

public class VideoAdapter extends d {
    public final Activity activity;
    public boolean editMode = false;

    public VideoAdapter(Activity activity2) {
        super(R.layout.item_personal_video, null);
        this.activity = activity2;
    }

    // Outside edit mode, every video after the first one is shown blurred with a badge.
    @Override
    public void d(BaseViewHolder baseViewHolder, Object obj) {
        ItemDetailBean itemDetailBean = (ItemDetailBean) obj;
        VideoItemBinding2 bind = VideoItemBinding2.bind(baseViewHolder.itemView);
        // Each branch sets badgeView and coverView together, always to opposite states, because
        // recycled rows keep old visibility.
        if (this.editMode) {
            bind.badgeView.setVisibility(8);
            bind.coverView.setVisibility(0);
            // The radius comes from converting 10 with ToastUtils.dipToPx, smaller than the photo
            // rows' 15.
            ImageLoader.loadRounded(this.activity, itemDetailBean.publisher, bind.imageView, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, ToastUtils.dipToPx(g(), 10.0f));
        } else if (baseViewHolder.getAdapterPosition() >= 1) {
            bind.badgeView.setVisibility(0);
            bind.coverView.setVisibility(8);
            // Blur strength 10 matches this adapter's corner number.
            ImageLoader.loadBlurred(this.activity, itemDetailBean.publisher, bind.imageView, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
        } else {
            bind.badgeView.setVisibility(8);
            bind.coverView.setVisibility(0);
            ImageLoader.loadRounded(this.activity, itemDetailBean.publisher, bind.imageView, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, ToastUtils.dipToPx(g(), 10.0f));
        }
    }
}
