/*
 * Binds VIP product tiles: name, optional label, price and description come from each ProfileBean.
 * The tile whose i(bean) equals selectedPosition gets white price text and selected backgrounds.
 * VipActivity2 changes selectedPosition and calls notifyDataSetChanged so all tiles restyle.
 */
package app.vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;

/**
 * VIP 位列表适配器
 */


public class VipAdapter extends d {
    /**
     * Defaults to the first tile; VipActivity2 sets it to 1 when two or more products load and to
     * the tapped position on a tap.
     */
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }

    @Override
    public void d(BaseViewHolder holder, Object item) {
        ProfileBean bean = (ProfileBean) item;
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);
        binding.tvName.setText(bean.source);
        if (!TextUtils.isEmpty(bean.label)) {
            binding.tvLabel.setText(bean.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the label's space, unlike DiamondAdapter, which uses INVISIBLE.
            binding.tvLabel.setVisibility(View.GONE);
        }

        // ranking 0 hides price and description, null or 1 shows them; any other value keeps
        // whatever a recycled tile had.
        if (bean.ranking != null && bean.ranking == 0) {
            //全部隐藏
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        } else if (bean.ranking == null || bean.ranking == 1) {
            //全部显示起来
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvDescription.setVisibility(View.VISIBLE);
        }

        h.a.b.a.a.g0(new StringBuilder().append(bean.status), bean.link, binding.tvPrice);
        binding.tvDescription.setText(bean.description);
        // Each branch sets the colour and both backgrounds, so a recycled tile never keeps the
        // other state.
        if (selectedPosition == i(bean)) {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.clItem.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.clItemInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.clItem.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.clItemInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);

        }
    }
}
