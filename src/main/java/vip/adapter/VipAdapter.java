/*
 * Draws each ProfileBean in the VIP grid with its name, an optional label, a price and a
 * description, and highlights the item matching selectedPos. VipActivity2 writes selectedPos and
 * then calls notifyDataSetChanged, so every visible item is bound again with the new highlight.
 */
package vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.ui.binding.ItemVipBinding;
import app.model.remote.ProfileBean;
import helper.StringUtils;

/**
 * vip界面的item的适配器
 */
public class VipAdapter extends d<ProfileBean, BaseViewHolder> {
    public int selectedPos = 0; // 选中的元素的位置

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, ProfileBean userProfileBean) {
        ItemVipBinding binding = ItemVipBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(userProfileBean.source);
        if (!TextUtils.isEmpty(userProfileBean.label)) {
            binding.tvLabel.setText(userProfileBean.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the label's space, unlike the diamond list, which uses INVISIBLE.
            binding.tvLabel.setVisibility(View.GONE);
        }

        // A ranking of 0 hides both price and description, and null or 1 shows both; any other
        // value keeps whatever visibility the recycled view had.
        if (userProfileBean.ranking != null && userProfileBean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        } else if (userProfileBean.ranking == null || userProfileBean.ranking == 1) {
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvDescription.setVisibility(View.VISIBLE);
        }
        // The price text is status followed by link, built in a StringBuilder and handed with the
        // target view to appendAndSetText.
        StringUtils.appendAndSetText(new StringBuilder().append(userProfileBean.status), userProfileBean.link, binding.tvPrice);
        binding.tvDescription.setText(userProfileBean.description);

        // Each branch sets the text colour and both backgrounds, so a view reused from a selected
        // item does not stay highlighted.
        if (selectedPos == i(userProfileBean)) {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.layoutItem.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.layoutItem.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
