/*
 * Binds ItemDetailBean videos on the item_personal_video layout. For each cover it chooses between
 * a sharp rounded cover with the play icon showing and the overlay hidden, or a blurred cover with
 * the overlay showing and the icon hidden. The public showPlaceholder flag picks the mode when a
 * row is bound. Changing the flag does not restyle rows already on screen until they are rebound.
 */
package app.ui.adapter;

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
    public boolean showPlaceholder = false;

    public VideoAdapter(Activity activity) {
        super(R.layout.item_personal_video, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, Object o) {
        ItemDetailBean s = (ItemDetailBean) o;

        VideoItemBinding2 binding = VideoItemBinding2.bind(baseViewHolder.itemView);
        // 为 true 时全部显示清晰封面且隐藏遮罩；否则只有第一个显示清晰封面
        if (showPlaceholder) {
            binding.overlay.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            // The corner value is 10 passed through ToastUtils.dpToPx with the adapter's g()
            // result, and the video placeholder fills both image slots.
            ImageLoader.loadRounded(activity, s.coverUrl, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, ToastUtils.dpToPx(g(), 10.0F));
        } else {
            // With four videos and the flag off, positions 1 to 3 are blurred with the value 10
            // and lose the play icon, while position 0 keeps it. A position of -1
            // (RecyclerView.NO_POSITION) also falls to the sharp branch.
            if (baseViewHolder.getAdapterPosition() >= 1) {
                binding.overlay.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                ImageLoader.loadBlurred(activity, s.coverUrl, binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.overlay.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadRounded(activity, s.coverUrl, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, ToastUtils.dpToPx(g(), 10.0F));
            }
        }

    }
}
