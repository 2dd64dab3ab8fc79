/*
 * Renders a list of payment methods. Each ScoreBean's icon is loaded from its source, and the row
 * whose adapter position equals selectedIndex gets the selected check image.
 */
package vip.adapter2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PayTypeAdapter extends BaseQuickAdapter {
    /**
     * Adapter position of the chosen method, starting at the first row; changing it alters rows
     * only when they are bound again.
     */
    public int selectedIndex = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        ScoreBean productBean = (ScoreBean) o;
        PayItemBinding binding = PayItemBinding.bind(baseViewHolder.itemView);
        // The same placeholder mipmap is passed twice to the loader.
        ImageLoader.loadIconImage(activity, productBean.source, binding.ivPayIcon,
                R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);
        if (getItemPosition(productBean) == selectedIndex) {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
