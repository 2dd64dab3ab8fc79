/*
 * Binds ReferenceBean photos on the item_personal_photo layout. Each row gets either a sharp
 * rounded image with its mask hidden, or a blurred image under a visible mask. The public
 * showPlaceholder flag picks the mode per bind. Rows already on screen keep their old look until
 * they are bound again.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PhotoAdapter extends h.d.a.c.a.d {

    public final Activity activity;
    public boolean showPlaceholder = false;

    public PhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, Object o) {
        ReferenceBean s = (ReferenceBean) o;
        PhotoItemBinding binding = PhotoItemBinding.bind(baseViewHolder.itemView);
        // 为 true 时全部显示原图且隐藏遮罩；否则只有第一张显示原图
        if (showPlaceholder) {
            binding.placeholder.setVisibility(View.GONE);
            // The corner value is 15 passed through ToastUtils.dpToPx with the adapter's g()
            // result; both image slots use the photo placeholder.
            ImageLoader.loadRounded(activity, s.imageUrl, binding.image, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, ToastUtils.dpToPx(g(), 15.0F));
        } else {
            // With three photos and the flag off, positions 1 and 2 get the mask and the blur
            // value 15, and position 0 stays sharp. A row whose adapter position is -1
            // (RecyclerView.NO_POSITION) also takes the sharp branch.
            if (baseViewHolder.getAdapterPosition() >= 1) {
                binding.placeholder.setVisibility(View.VISIBLE);
                ImageLoader.loadBlurred(
                        activity,
                        s.imageUrl,
                        binding.image,
                        15,
                        R.mipmap.person_photo_placeholder,
                        R.mipmap.person_photo_placeholder
                );
            } else {
                binding.placeholder.setVisibility(View.GONE);
                ImageLoader.loadRounded(activity, s.imageUrl, binding.image, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, ToastUtils.dpToPx(g(), 15.0F));

            }
        }

    }
}
