/*
 * Shows each gift item, cast to ChoiceBean, in the item_personal_gift layout, with a count label
 * and an icon loaded through ImageLoader.
 */
package app.ui.profile.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;

public class GiftAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
  public final Activity activity;

  public GiftAdapter(Activity activity) {
    // No initial data list is given; items reach the adapter later through the base adapter.
    super(R.layout.item_personal_gift, null);
    this.activity = activity;
  }

  @Override public void convert(BaseViewHolder helper, Object item) {
    ChoiceBean gift = (ChoiceBean) item;
    GiftItemBinding binding = GiftItemBinding.bind(helper.itemView);
    TextView count = binding.count;
    // The third field is shown after an x, so a value of 3 reads x3.
    count.setText("x" + gift.third);
    // The same placeholder resource is passed for both image slots.
    ImageLoader.loadPlainPlaceholder(activity, gift.second, binding.icon, R.mipmap.personal_gift_placeholder,
        R.mipmap.personal_gift_placeholder);
  }
}
