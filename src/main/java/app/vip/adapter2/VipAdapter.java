/*
 * Binds the VIP goods grid used by VipPayActivity: each row shows the title, an optional label,
 * the price with priceUnit and a description, styled as selected or unselected by comparing
 * selectedIndex with i(item). VipPayActivity sets selectedIndex on a tap, or to 1 for lists of two
 * or more, and then redraws.
 */
package app.vip.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.GoodsBean;
import app.ui.binding.ItemVipBinding;
import app.util.StringUtils;
import h.d.a.c.a.d;

public class VipAdapter extends d<GoodsBean, BaseViewHolder> {
    /**
     * Starts at 0; VipPayActivity also reads it to pick the goods sent to PayActivity2.
     */
    public int selectedIndex = 0;

    public VipAdapter(){super(R.layout.item_vip,null);}

    @Override
    public void d(BaseViewHolder holder, GoodsBean item) {
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);
        binding.tvTitle.setText(item.title);

        // A null or empty label hides tvLabel with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.label)) {
            binding.tvLabel.setText(item.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        } else {
            binding.tvLabel.setVisibility(View.GONE);
        }

        // Same rule as DiamondAdapter but for price and description together: 0 hides both, null
        // or 1 shows both, and other values keep the recycled row's state.
        if (item.priceVisible != null && item.priceVisible.intValue() == 0) {
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDesc.setVisibility(View.GONE);
        } else if (item.priceVisible == null || item.priceVisible.intValue() == 1){
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvDesc.setVisibility(View.VISIBLE);
        }

        StringUtils.appendAndSetText(new StringBuilder().append(item.price), item.priceUnit, binding.tvPrice);
        binding.tvDesc.setText(item.description);

        // Both branches set the price color and both backgrounds, so a recycled row never keeps
        // the other state's styling.
        if (selectedIndex == i(item)) {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.layoutCard.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.layoutCard.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
