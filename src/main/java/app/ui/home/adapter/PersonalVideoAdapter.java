/*
 * Shows video cover thumbnails on a profile, following the same rule as the photo list. With
 * blurred true, each cover loads sharp with a play icon. Otherwise only position 0 does, and later
 * covers load through loadBlurred under a mask with the play icon hidden. publisher holds the
 * cover image source, and the flag is read during binding, so changing it needs a refresh.
 */
package app.ui.home.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;
import h.q.a.i.e.transform.ImageLoader;

public class PersonalVideoAdapter extends BaseQuickAdapter<ItemDetailBean, BaseViewHolder> {
    public final Activity activity;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemDetailBean item) {
        VideoItemBinding2 binding = VideoItemBinding2.bind(holder.itemView);
        // The mask and play icon are set on every path, so recycled rows never carry over the
        // previous item's state.
        if (blurred) {
            binding.maskView.setVisibility(View.GONE);
            binding.playView.setVisibility(View.VISIBLE);
            // The corner radius is 10 dp in pixels, smaller than the 15 dp used for photos.
            ImageLoader.loadRounded(activity, item.publisher, binding.coverView,
                    R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                    ToastUtils.dp2px(getContext(), 10));
            return;
        }

        // every video after the first is shown blurred behind the mask
        if (holder.getAdapterPosition() >= 1) {
            // A masked cover also loses its play icon; only the unmasked first cover keeps it.
            binding.maskView.setVisibility(View.VISIBLE);
            binding.playView.setVisibility(View.GONE);
            ImageLoader.loadBlurred(activity, item.publisher, binding.coverView,
                    10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
        } else {
            binding.maskView.setVisibility(View.GONE);
            binding.playView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity, item.publisher, binding.coverView,
                    R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder,
                    ToastUtils.dp2px(getContext(), 10));
        }
    }

    /**
     * Defaults to false, so by default every cover after the first is masked.
     */
    public boolean blurred = false;
}
