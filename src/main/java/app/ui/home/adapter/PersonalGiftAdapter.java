/*
 * Shows a profile's received gifts, each as an image with an "x" count. The layout views are
 * reached through GiftItemBinding on each bind.
 */
package app.ui.home.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PersonalGiftAdapter extends BaseQuickAdapter<ChoiceBean, BaseViewHolder> {
    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ChoiceBean item) {
        // A binding is created on every convert; none is kept on the holder.
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);
        // third is the count, so a value of 3 shows "x3". second is the image source, with the
        // same placeholder for loading and failure.
        binding.countText.setText("x" + item.third);
        ImageLoader.loadPlainPlaceholder(activity, item.second, binding.giftImage, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }

}
