/*
 * Shows ReferenceBean photos, using each bean's code as the image source. The public editMode flag
 * and the row position choose between a plain rounded image and a blurred one with a visible
 * badge. Changing editMode does not refresh rows itself; they pick it up only when rebound.
 */
package h.q.a.g.i.a.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.PhotoItemBinding;
import app.model.remote.ReferenceBean;
import app.im.bootstrap.ToastUtils;
import h.d.a.c.a.d;

public class PhotoAdapter extends d {
    public final Activity activity;
    public boolean editMode = false;

    public PhotoAdapter(Activity activity2) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity2;
    }

    // Outside edit mode, every photo after the first one is shown blurred with a badge.
    @Override
    public void d(BaseViewHolder baseViewHolder, Object obj) {
        ReferenceBean referenceBean = (ReferenceBean) obj;
        PhotoItemBinding bind = PhotoItemBinding.bind(baseViewHolder.itemView);
        // Every branch sets the badge explicitly because recycled rows keep the visibility from
        // their last bind.
        if (this.editMode) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            bind.badgeView.setVisibility(8);
            // The corner radius comes from converting 15 with ToastUtils.dipToPx.
            ImageLoader.loadRounded(this.activity, referenceBean.code, bind.imageView, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, ToastUtils.dipToPx(g(), 15.0f));
        } else if (baseViewHolder.getAdapterPosition() >= 1) {
            bind.badgeView.setVisibility(0);
            // Blur strength 15 matches the number used for the rounded corners.
            ImageLoader.loadBlurred(this.activity, referenceBean.code, bind.imageView, 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
        } else {
            bind.badgeView.setVisibility(8);
            ImageLoader.loadRounded(this.activity, referenceBean.code, bind.imageView, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, ToastUtils.dipToPx(g(), 15.0f));
        }
    }
}
