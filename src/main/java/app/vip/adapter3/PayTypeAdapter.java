/*
 * Binds ScoreBean entries to payment rows. It loads the icon from source into ivPayIcon with a
 * placeholder, then shows the selected or unselected mark according to whether i(item) equals
 * selectedIndex.
 */
package app.vip.adapter3;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PayTypeAdapter extends d {

    /**
     * Starts at 0. A change shows only once the rows are bound again, since nothing here triggers
     * a redraw.
     */
    public int selectedIndex = 0;

    /**
     * Used as the context for loading each row's icon.
     */
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder helper, Object o) {
        ScoreBean item = (ScoreBean)o;

        PayItemBinding binding = PayItemBinding.bind(helper.itemView);
        ImageLoader.loadPlainPlaceholder(activity,
                item.source,
                binding.ivPayIcon,
                R.mipmap.icon_pay_placeholder,
                R.mipmap.icon_pay_placeholder);

        if (i(item) == selectedIndex) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

}
