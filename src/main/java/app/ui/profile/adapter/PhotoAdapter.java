/*
 * Shows each item, a ReferenceBean whose code is the image source, in the item_personal_photo
 * layout. How a row looks depends on editMode and on the row's position. editMode is read only
 * when a row binds, so after it is toggled the list must be refreshed for the change to show.
 */
package app.ui.profile.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;

public class PhotoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
  public final Activity activity;
  public boolean editMode = false;

  public PhotoAdapter(Activity activity) {
    super(R.layout.item_personal_photo, null);
    this.activity = activity;
  }

  @Override public void convert(BaseViewHolder helper, Object item) {
    ReferenceBean photo = (ReferenceBean) item;
    PhotoItemBinding binding = PhotoItemBinding.bind(helper.itemView);
    // In edit mode and for the first item the photo is shown plainly; later items are blurred.
    if (editMode) {
      // Every branch sets the badge's visibility, because recycled rows keep whatever visibility
      // their previous item left.
      binding.badge.setVisibility(View.GONE);
      // dp2px converts 15 dp to pixels for the current screen density, so the corner radius scales
      // with the display.
      ImageLoader.loadRounded(activity, photo.code, binding.photo, R.mipmap.person_photo_placeholder,
          R.mipmap.person_photo_placeholder, ToastUtils.dp2px(getContext(), 15.0F));
    } else {
      // Example: outside edit mode, position 0 shows a rounded photo with no badge, while
      // positions 1 and 2 show the badge and load through loadBlurred.
      if (helper.getAdapterPosition() >= 1) {
        binding.badge.setVisibility(View.VISIBLE);
        ImageLoader.loadBlurred(activity, photo.code, binding.photo, 15, R.mipmap.person_photo_placeholder,
            R.mipmap.person_photo_placeholder);
      } else {
        binding.badge.setVisibility(View.GONE);
        ImageLoader.loadRounded(activity, photo.code, binding.photo, R.mipmap.person_photo_placeholder,
            R.mipmap.person_photo_placeholder, ToastUtils.dp2px(getContext(), 15.0F));
      }
    }
  }
}
