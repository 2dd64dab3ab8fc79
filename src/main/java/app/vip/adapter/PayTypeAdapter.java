/*
 * Binds payment-method rows: each ScoreBean's source is loaded as the icon through the given
 * Activity, and a selected or unselected mark is chosen by comparing selectedIndex with i(bean).
 */
package app.vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

/**
 * VIP支付方式适配器
 */


public class PayTypeAdapter extends d {
    public final Activity activity;
    //记录选中项的的索引
    public int selectedIndex = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void d(BaseViewHolder holder, Object item) {
        ScoreBean bean = (ScoreBean) item;
        PayItemBinding binding = PayItemBinding.bind(holder.itemView);

        ImageLoader.loadPlainPlaceholder(activity, bean.source,
                binding.ivPayIcon, R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);

        // Both branches set an image, so a recycled row never keeps a stale mark; a new
        // selectedIndex only shows after a rebind.
        if (i(bean) == selectedIndex) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
