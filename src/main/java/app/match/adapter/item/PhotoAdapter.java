/*
 * Binds ReferenceBean items into item_personal_photo rows, passing each item's code field to
 * ImageLoader as the image source. In compact mode every row gets a rounded image with the corner
 * view hidden. Otherwise only rows at position 0 or below are rounded, while every later row is
 * loaded blurred with the corner view shown.
 */
package app.match.adapter.item;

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

    /**
     * Read on every bind, so a change affects only rows bound afterwards unless the list is
     * refreshed.
     */
    public boolean compact = false;

    public PhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object o) {
        ReferenceBean element = (ReferenceBean) o;
        PhotoItemBinding itemView = PhotoItemBinding.bind(holder.itemView);
        // Example: with compact false, position 0 takes the rounded branch and position 2 the
        // blurred one; a position of -1 from getAdapterPosition also falls through to rounded.
        if (compact) {
            itemView.cornerView.setVisibility(View.GONE);
            // The 15 dp value is converted to pixels with ToastUtils.dpToPx before the load
            // starts.
            ImageLoader.loadRounded(activity, element.code, itemView.imageView,
                    R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder,
                    ToastUtils.dpToPx(g(), 15f) );
        } else if (holder.getAdapterPosition() >= 1) {
            itemView.cornerView.setVisibility(View.VISIBLE);
            // Only this branch shows the corner view, so each branch must set its visibility
            // because rows are recycled.
            ImageLoader.loadBlurred(activity, element.code, itemView.imageView,
                    15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder );
        } else {
            itemView.cornerView.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity, element.code, itemView.imageView,
                    R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder,
                    ToastUtils.dpToPx(g(), 15f) );
        }
    }
}
