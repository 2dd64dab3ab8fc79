/*
 * Shows profile photos, with a flag that decides whether later photos are masked. When blurred is
 * true, every photo loads sharp with rounded corners and no mask. When it is false, only position
 * 0 does, and the rest load through loadBlurred under a visible mask view. The flag is read on
 * each bind, so the adapter must be refreshed after it changes.
 */
package app.ui.home.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PersonalPhotoAdapter extends BaseQuickAdapter<ReferenceBean, BaseViewHolder> {
    public final Activity activity;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ReferenceBean item) {
        PhotoItemBinding binding = PhotoItemBinding.bind(holder.itemView);
        // Returns early so the position rule below is skipped entirely.
        if (blurred) {
            binding.maskView.setVisibility(View.GONE);
            // code is the photo source. The 15 dp corner radius is converted to pixels for this
            // display.
            ImageLoader.loadRounded(activity, item.code, binding.photoView,
                    R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder,
                    ToastUtils.dp2px(getContext(), 15));
            return;
        }

        // every photo after the first is shown blurred behind the mask
        if (holder.getAdapterPosition() >= 1) {
            // The mask is set in every branch, so a recycled row never keeps the previous item's
            // mask state.
            binding.maskView.setVisibility(View.VISIBLE);
            ImageLoader.loadBlurred(activity, item.code, binding.photoView, 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
        } else {
            binding.maskView.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, item.code, binding.photoView, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, ToastUtils.dp2px(getContext(), 15));
        }
    }

    /**
     * Defaults to false, so until it is set, only the first photo shows unmasked.
     */
    public boolean blurred = false;

}
