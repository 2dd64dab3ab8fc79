/*
 * Shows each ScoreBean as a pay type, loading its icon from source and drawing a selected or
 * unselected mark by comparing the item with selectedIndex.
 */
package vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.ui.binding.PayItemBinding;
import app.model.remote.ScoreBean;
import h.q.a.i.e.transform.ImageLoader;

public class PayTypeAdapter extends d<ScoreBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first pay type is marked until something changes this field.
     */
    public int selectedIndex = 0;

    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, ScoreBean scoreBean) {

        PayItemBinding binding = PayItemBinding.bind(baseViewHolder.itemView);
        ImageLoader.loadPlainPlaceholder(activity, scoreBean.source, binding.ivPayIcon,
                R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);

        // Both branches set the mark explicitly, since a recycled view would otherwise keep the
        // previous item's mark.
        if (i(scoreBean) == selectedIndex) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }


    }
}
