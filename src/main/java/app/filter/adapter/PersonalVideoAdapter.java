/*
 * Binds ItemDetailBean videos to rows inflated from item_personal_video, loading the cover from
 * each item's publisher value. When compactMode is on, every cover is sharp with rounded corners
 * and shows the play icon. When it is off, only position 0 does; later positions get a cover
 * blurred at strength 10, the info layout instead of the play icon. Example: with compactMode
 * false and two videos, the first shows a play icon and the second shows the info layout over a
 * blurred cover.
 */
package app.filter.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;
import app.im.bootstrap.ToastUtils;

public class PersonalVideoAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    /**
     * Read on each bind; rows already on screen keep their look until they are rebound.
     */
    public boolean compactMode;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video, null);
        this.activity = activity;
        compactMode = false;
    }

    // outside compact mode every item after the first is blurred and shows the info layout
    @Override public void d(final BaseViewHolder holder, Object t) {
        ItemDetailBean data = (ItemDetailBean) t;
        VideoItemBinding2 binding = VideoItemBinding2.bind(holder.itemView);
        // The info layout and play icon are always set as a pair, one visible and one gone, so
        // recycled rows never show both or neither.
        if (compactMode) {
            binding.infoLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, data.publisher, binding.cover, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                ToastUtils.dpToPx(g(), 10.0F));
        } else if (holder.getAdapterPosition() >= 1) {
            binding.infoLayout.setVisibility(View.VISIBLE);
            binding.playIcon.setVisibility(View.GONE);
            ImageLoader.loadBlurred(activity, data.publisher, binding.cover, 10,
                R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
        } else {
            binding.infoLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, data.publisher, binding.cover, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                ToastUtils.dpToPx(g(), 10.0F));
        }
    }
}
