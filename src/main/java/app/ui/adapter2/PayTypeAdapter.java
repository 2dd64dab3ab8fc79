/*
 * Lists payment methods from ScoreBean items, loading each icon from source. The row whose
 * position equals selectedPosition gets the selected check image, and every other row gets the
 * unselected one. convert reads selectedPosition at bind time, so a new value shows only on rows
 * bound after the change.
 */
package app.ui.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

/**
 * 功能：支付方式适配器
 */
public class PayTypeAdapter extends BaseQuickAdapter {
    /**
     * Context used to load each payment icon.
     */
    public final Activity activity;
    /**
     * Starts at 0, so until it is changed the row whose getItemPosition(item) is 0 shows as selected.
     */
    public int selectedPosition = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ScoreBean item = (ScoreBean) o;
        PayItemBinding binding = PayItemBinding.bind(helper.itemView);
        ImageLoader.loadPlainPlaceholder(activity, item.source, binding.ivPayIcon, R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);
        if (getItemPosition(item) == selectedPosition) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
