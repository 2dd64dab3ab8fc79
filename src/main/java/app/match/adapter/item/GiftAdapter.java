/*
 * Binds ChoiceBean items into item_personal_gift rows through GiftItemBinding, showing a count
 * label and loading the item's image with a placeholder.
 */
package app.match.adapter.item;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ChoiceBean;
import app.ui.binding.GiftItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class GiftAdapter extends h.d.a.c.a.d {
    public final Activity activity;

    public GiftAdapter(Activity activity ) {
        super(R.layout.item_personal_gift, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object o) {
        // Every item in this adapter's data must be a ChoiceBean, or this cast throws
        // ClassCastException.
        ChoiceBean element = (ChoiceBean) o;
        GiftItemBinding itemView = GiftItemBinding.bind(holder.itemView);
        // 文本
        TextView textView = itemView.textView;
        // The count is joined by string concatenation, so a count of 3 shows as "x3".
        textView.setText("x" + element.count);

        //图片
        ImageView imageView = itemView.imageView;
        // The same placeholder drawable is passed in both resource positions.
        ImageLoader.loadPlainPlaceholder(activity, element.imageUrl, imageView, R.mipmap.personal_gift_placeholder,
                R.mipmap.personal_gift_placeholder );
    }
}
