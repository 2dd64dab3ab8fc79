/*
 * Binds ChoiceBean gift entries: each row shows an "x" count label and an icon loaded from
 * iconUrl.
 */
package h.q.a.g.i.a.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.GiftItemBinding;
import app.model.remote.ChoiceBean;
import h.d.a.c.a.d;

public class GiftAdapter extends d {
    public final Activity activity;

    public GiftAdapter(Activity activity2) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity2;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, Object obj) {
        ChoiceBean choiceBean = (ChoiceBean) obj;
        GiftItemBinding bind = GiftItemBinding.bind(baseViewHolder.itemView);
        // A count of 3 shows as "x3".
        bind.textView.setText("x" + choiceBean.count);
        // The same placeholder image is passed for both placeholder arguments.
        ImageLoader.loadPlainPlaceholder(this.activity, choiceBean.iconUrl, bind.imageView, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
