/*
 * Adapter for item_vip plan rows: fills title, tag, price and description from each ProfileBean.
 * The row matching selectedPosition gets white price text and the selected backgrounds, and the
 * others get grey text and the unselected ones.
 */
package app.vip.adapter4;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;

public class VipAdapter extends d {
    /**
     * VipActivity2 sets this on tap and after loading, then calls notifyDataSetChanged so rows
     * repaint.
     */
    public int selectedPosition=0;

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }
    @Override
    public void d(BaseViewHolder helper, Object data) {
        ProfileBean bean = (ProfileBean) data;
        ItemVipBinding binding= ItemVipBinding.bind(helper.itemView);
       binding.tvTitle.setText(bean.title);
       // An empty or null tag hides the tag with GONE, so it takes no space, unlike the INVISIBLE
       // used in DiamondAdapter.
       if(!TextUtils.isEmpty(bean.tag)){
           binding.tvTag.setText(bean.tag);
           binding.tvTag.setVisibility(View.VISIBLE);
       }else{
           binding.tvTag.setVisibility(View.GONE);
       }
       // showPrice 0 hides both price and description, and null or 1 shows both; other values keep
       // whatever the recycled view had.
       if (bean.showPrice!=null && 0==bean.showPrice) {//设置属性
           binding.tvPrice.setVisibility(View.GONE);
           binding.tvDesc.setVisibility(View.GONE);
       }else if(bean.showPrice==null || 1==bean.showPrice){//设置属性
           binding.tvPrice.setVisibility(View.VISIBLE);
           binding.tvDesc.setVisibility(View.VISIBLE);
       }
       h.a.b.a.a.g0(new StringBuilder().append(bean.price),bean.priceUnit,binding.tvPrice);
       binding.tvDesc.setText( bean.description);
        // Each branch sets the text colour and both backgrounds, because a recycled row would
        // otherwise keep the look of its previous selection state.
        if (selectedPosition == i(bean)) {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.bgItem.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.bgInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.bgItem.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.bgInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);

        }
    }
}
