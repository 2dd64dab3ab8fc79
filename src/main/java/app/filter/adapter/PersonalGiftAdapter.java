/*
 * Binds ChoiceBean gift entries to rows inflated from item_personal_gift. Each row shows the count
 * prefixed with "x" and loads imageUrl into the gift image through ImageLoader. The same
 * placeholder mipmap is passed for both image arguments, so one picture stands in for both.
 */
package app.filter.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;

public class PersonalGiftAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override public void d(final BaseViewHolder holder, final Object t) {
        ChoiceBean data = (ChoiceBean) t;
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);
        // A count of 3 is shown as "x3".
        binding.giftName.setText("x" + data.count);
        ImageLoader.loadPlainPlaceholder(activity, data.imageUrl,
            binding.giftImage, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
