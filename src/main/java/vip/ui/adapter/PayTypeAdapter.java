/*
 * Binds payment-method rows by loading each ScoreBean's source as the icon and marking the row
 * whose i(bean) value equals selectedIndex.
 */
package vip.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.BaseQuickAdapter;
import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PayTypeAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first item is marked until a caller changes it; the adapter does not
     * refresh itself when this field changes.
     */
    public int selectedIndex = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        ScoreBean bean = (ScoreBean) item;
        PayItemBinding binding = PayItemBinding.bind(baseViewHolder.itemView);
        ImageLoader.loadPlainPlaceholder(activity, bean.source, binding.ivPayIcon, R.mipmap.icon_pay_placeholder,R.mipmap.icon_pay_placeholder);
        if (i(bean) == selectedIndex) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
