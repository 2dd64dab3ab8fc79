/*
 * Binds ReferenceBean photos to rows inflated from item_personal_photo, loading the image named by
 * each item's code through ImageLoader. compactMode chooses between two looks. When it is on,
 * every photo is sharp with rounded corners. When it is off, only the first position is sharp and
 * later ones are blurred behind a visible overlay. For example, with three photos and compactMode
 * false, position 0 is rounded and clear while positions 1 and 2 are blurred and covered.
 */
package app.filter.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;
import app.im.bootstrap.ToastUtils;

public class PersonalPhotoAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    /**
     * Read on every bind, so changing it affects only rows bound afterwards unless the adapter is
     * refreshed.
     */
    public boolean compactMode;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity;
        compactMode = false;
    }

    // outside compact mode every item after the first is blurred and covered by the overlay
    @Override public void d(final BaseViewHolder holder, Object t) {
        ReferenceBean data = (ReferenceBean) t;
        PhotoItemBinding binding = PhotoItemBinding.bind(holder.itemView);
        // Each branch sets the overlay visibility explicitly so a recycled row never keeps the
        // overlay state of its previous position.
        if (compactMode) {
            binding.overlay.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, data.code, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder,
                ToastUtils.dpToPx(g(), 15.0F));
        } else if (holder.getAdapterPosition() >= 1) {
            binding.overlay.setVisibility(View.VISIBLE);
            // Blurred with strength 15 and no rounded corners, unlike the sharp branches, which
            // round corners by 15 dp.
            ImageLoader.loadBlurred(activity, data.code, binding.photo, 15,
                R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
        } else {
            binding.overlay.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, data.code, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder,
                ToastUtils.dpToPx(g(), 15.0F));
        }
    }
}
