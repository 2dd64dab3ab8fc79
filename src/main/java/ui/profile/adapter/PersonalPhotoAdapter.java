/*
 * Binds profile photo rows in one of two styles. In simple mode, or for the first row, the overlay
 * is hidden and the photo loads with 15 dp rounded corners. Otherwise, rows at position 1 or later
 * show the overlay and load the photo blurred with a value of 15.
 */
package ui.profile.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;

public class PersonalPhotoAdapter extends h.d.a.c.a.d {

    public final Activity activity;
    /**
     * When true, every row gets the plain rounded style whatever its position. A change reaches
     * only rows bound afterwards.
     */
    public boolean simpleMode = false;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object obj) {
        ReferenceBean entity = (ReferenceBean) obj;
        PhotoItemBinding binding = PhotoItemBinding.bind(holder.itemView);

        // Simple mode is checked first so that it overrides the position rule.
        if (simpleMode) {
            binding.overlayView.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, entity.code, binding.imageView, R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder, ToastUtils.dpToPx(g(), 15.0F));
        } else if (holder.getAdapterPosition() >= 1) {
            binding.overlayView.setVisibility(View.VISIBLE);
            ImageLoader.loadBlurred(activity, entity.code, binding.imageView, 15,
                    R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
        } else {
            // This branch handles position 0, and also -1, which getAdapterPosition returns when
            // the holder has no position.
            binding.overlayView.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, entity.code, binding.imageView, R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder, ToastUtils.dpToPx(g(), 15.0F));
        }
    }
}
