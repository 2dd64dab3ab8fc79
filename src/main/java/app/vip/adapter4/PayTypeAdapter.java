/*
 * Adapter for item_paytype rows: loads each ScoreBean's icon with the same placeholder for both
 * slots and draws the selected mark on the row whose i(bean) equals selectedPosition.
 */
package app.vip.adapter4;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ScoreBean;
import app.ui.binding.PayItemBinding;
import h.q.a.i.e.transform.ImageLoader;

public class PayTypeAdapter extends d {
    /**
     * Compared with i(bean) in d(...); 0 by default, and a change only appears after the rows are
     * bound again.
     */
    public int selectedPosition=0;
    public final Activity activity;
    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype, null);
        this.activity=activity;
    }
    @Override
    public void d(BaseViewHolder helper, Object data) {
        ScoreBean bean=(ScoreBean)data;
        PayItemBinding binding=PayItemBinding.bind(helper.itemView);
        ImageLoader.loadPlainPlaceholder(activity,bean.icon,binding.ivPayIcon,
                R.mipmap.icon_pay_placeholder,R.mipmap.icon_pay_placeholder);
        if(i(bean)==selectedPosition){
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        }else{
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
}
