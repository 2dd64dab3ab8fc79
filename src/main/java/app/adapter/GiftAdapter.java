/*
 * Binds each ChoiceBean gift into the personal gift row: the count text receives gift.third with a
 * builder seeded with "x", and gift.second is loaded into the gift image with the gift placeholder
 * passed for both placeholder arguments.
 */
package app.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;
import app.util.StringUtils;
import h.q.a.i.e.transform.ImageLoader;
import h.d.a.c.a.d;

public class GiftAdapter extends d {
    public final Activity activity;

    public GiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder helper, Object item) {
        // The cast is unchecked, so every item in the list must be a ChoiceBean.
        ChoiceBean gift = (ChoiceBean) item;
        GiftItemBinding binding = GiftItemBinding.bind(helper.itemView);
        StringUtils.appendToView(StringUtils.builderOf("x"),gift.third,binding.countText);
        ImageLoader.loadPlainPlaceholder(activity,gift.second,binding.giftImage,R.mipmap.personal_gift_placeholder,R.mipmap.personal_gift_placeholder);
    }
}
