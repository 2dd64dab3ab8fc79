/*
 * Shows each item, an ItemDetailBean whose publisher field is the cover source, in the
 * item_personal_video layout. In edit mode, or at position 0, the cover is rounded with 10 dp
 * corners, the pin icon is hidden and the edit badge is shown. Otherwise the cover loads through
 * loadBlurred, the pin is shown and the badge is hidden. editMode is read only when a row binds,
 * so toggling it needs a list refresh.
 */
package app.ui.profile.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ItemDetailBean;
import app.ui.binding.VideoItemBinding2;

public class VideoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
  public final Activity activity;
  public boolean editMode = false;

  public VideoAdapter(Activity activity) {
    super(R.layout.item_personal_video, null);
    this.activity = activity;
  }

  @Override public void convert(BaseViewHolder helper, Object item) {
    ItemDetailBean record = (ItemDetailBean) item;
    VideoItemBinding2 binding = VideoItemBinding2.bind(helper.itemView);
    // In edit mode and for the first item the cover is shown plainly; later items are blurred.
    if (editMode) {
      // Both icons are set on every branch, because recycled rows keep whatever visibility their
      // previous item left.
      binding.pinIcon.setVisibility(View.GONE);
      binding.editBadge.setVisibility(View.VISIBLE);
      // dp2px converts 10 dp to pixels for the current screen density, so the corner radius scales
      // with the display.
      ImageLoader.loadRounded(activity, record.publisher, binding.cover, R.mipmap.person_video_placeholder,
          R.mipmap.person_video_placeholder, ToastUtils.dp2px(getContext(), 10.0F));
    } else {
      // Example: outside edit mode, position 0 shows the edit badge on a rounded cover, while
      // position 1 shows the pin icon on a blurred cover.
      if (helper.getAdapterPosition() >= 1) {
        binding.pinIcon.setVisibility(View.VISIBLE);
        binding.editBadge.setVisibility(View.GONE);
        ImageLoader.loadBlurred(activity, record.publisher, binding.cover, 10, R.mipmap.person_video_placeholder,
            R.mipmap.person_video_placeholder);
      } else {
        binding.pinIcon.setVisibility(View.GONE);
        binding.editBadge.setVisibility(View.VISIBLE);
        ImageLoader.loadRounded(activity, record.publisher, binding.cover, R.mipmap.person_video_placeholder,
            R.mipmap.person_video_placeholder, ToastUtils.dp2px(getContext(), 10.0F));
      }
    }
  }
}
