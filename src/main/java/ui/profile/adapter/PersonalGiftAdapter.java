/*
 * Binds gift rows: each ChoiceBean shows its count after an "x" and its image loaded from
 * imageUrl, with one placeholder used in both placeholder slots. The row binding is rebuilt from
 * holder.itemView on every bind.
 */
package ui.profile.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;
import util.text.StringUtils;

public class PersonalGiftAdapter extends h.d.a.c.a.d {
    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object obj) {
        ChoiceBean entity = (ChoiceBean) obj;
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);

        // The builder starts as "x" and the count is appended to it, so a count of 3 reads "x3".
        StringUtils.appendAndSetText(StringUtils.newBuilder("x"), entity.count, binding.textView);
        ImageLoader.loadPlainPlaceholder(activity, entity.imageUrl, binding.imageView, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
