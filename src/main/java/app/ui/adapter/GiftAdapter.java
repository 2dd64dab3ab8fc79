/*
 * Binds each ChoiceBean as a gift cell on the item_personal_gift layout. It writes the item's
 * count after an x prefix into the text view and loads the item's image through
 * ImageLoader.loadPlainPlaceholder. The gift placeholder is passed as both drawable arguments.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;
import app.util.StringUtils;
import h.q.a.i.e.transform.ImageLoader;

public class GiftAdapter extends h.d.a.c.a.d {

    public final Activity activity;

    public GiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, Object o) {
        ChoiceBean s = (ChoiceBean) o;
        GiftItemBinding binding = GiftItemBinding.bind(baseViewHolder.itemView);
        // The text is built from an "x" prefix plus the count, so a count of 3 is meant to read
        // x3.
        StringUtils.appendAndSetText(StringUtils.newBuilder("x"), s.count, binding.text);
        ImageLoader.loadPlainPlaceholder(activity, s.imageUrl, binding.image, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
