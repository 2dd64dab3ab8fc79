/*
 * Binds pay type rows: each ScoreBean's iconUrl is loaded into ivIcon with icon_pay_placeholder,
 * and the selected or unselected mark is chosen by comparing i(item) with selectedPosition.
 */
package app.vip.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;
import h.d.a.c.a.d;

public class PayTypeAdapter extends d<ScoreBean, BaseViewHolder> {
    public int selectedPosition = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity){
        super(R.layout.item_paytype,null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, ScoreBean item) {
        PayItemBinding binding = PayItemBinding.bind(baseViewHolder.itemView);
        ImageLoader.loadPlainPlaceholder(
                activity,
                item.iconUrl,
                binding.ivIcon,
                R.mipmap.icon_pay_placeholder,
                R.mipmap.icon_pay_placeholder
        );

        // selectedPosition starts at 0; after changing it, rows must be redrawn for the marks to
        // follow.
        if (i(item) == selectedPosition) {
            binding.ivSelected.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivSelected.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
