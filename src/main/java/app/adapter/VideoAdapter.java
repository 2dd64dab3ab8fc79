/*
 * Binds ItemDetailBean videos into the personal video list, loading video.publisher as each cover.
 * With compact set, every cover is rounded with the play icon shown and the lock overlay hidden;
 * otherwise only adapter position 0 looks that way, and each later position gets a blurred cover,
 * a visible lock overlay and no play icon.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;
import h.q.a.i.e.transform.ImageLoader;
import h.d.a.c.a.d;

public class VideoAdapter extends d {
    public final Activity activity;
    public boolean compact=false;

    public VideoAdapter(Activity activity) { super(R.layout.item_personal_video, null);
        this.activity=activity;
    }



    @Override
    public void d(BaseViewHolder helper, Object item) {
        ItemDetailBean video =(ItemDetailBean) item;
        VideoItemBinding2 binding = VideoItemBinding2.bind(helper.itemView);
        // Every branch sets both overlay and play icon because rows are recycled: a view that
        // showed a locked cover must show the play icon again when reused for position 0.
        if (compact){
            binding.lockOverlay.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity,video.publisher,binding.coverImage,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder, ToastUtils.dp2px(g(),10.0F));
        }
        else if (helper.getAdapterPosition() >= 1){
            binding.lockOverlay.setVisibility(View.VISIBLE);
            binding.playIcon.setVisibility(View.GONE);
            ImageLoader.loadBlurred(activity,video.publisher,binding.coverImage,10,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder);
        }
        else { //位置为0
            // Reached for position 0 and also for -1, which getAdapterPosition returns when the
            // holder has no position.
            binding.lockOverlay.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(activity,video.publisher,binding.coverImage,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder, ToastUtils.dp2px(g(),10.0F));
        }
    }
}
