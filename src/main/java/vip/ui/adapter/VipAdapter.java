/*
 * Binds VIP plan cards from ProfileBean items and draws the card at selectedPosition as selected.
 * VipActivity2 sets selectedPosition, to 1 when more than one plan arrives and to the tapped
 * position on a click, and then asks for a full rebind.
 */
package vip.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.BaseQuickAdapter;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;
import h.a.b.a.GeneratedOutlineSupport;

public class VipAdapter extends BaseQuickAdapter{
    /**
     * Compared with i(bean) in convert; the default of 0 selects the first card.
     */
    public int selectedPosition = 0;
    public VipAdapter() {
        super(R.layout.item_vip, null);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        ProfileBean bean = (ProfileBean) item;

        ItemVipBinding binding = ItemVipBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(bean.source);
        //渲染 tag
        if (!TextUtils.isEmpty(bean.label)) {
           binding.tvTag.setText(bean.label);
           binding.tvTag.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike the INVISIBLE that DiamondAdapter uses, lets the card shrink when there
            // is no tag.
            binding.tvTag.setVisibility(View.GONE);
        }
        // A ranking of 0 hides both price and description and null or 1 shows them; other values
        // keep the visibility left by the view's previous bind.
        if (bean.ranking != null && bean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDesc.setVisibility(View.GONE);
        } else if (bean.ranking == null || bean.ranking == 1) {
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvDesc.setVisibility(View.VISIBLE);
        }
        // The price text starts from bean.status and goes with bean.link and the target view to
        // GeneratedOutlineSupport.g0.
        GeneratedOutlineSupport.g0(new StringBuilder().append(bean.status),bean.link,  binding.tvPrice);
        binding.tvDesc.setText(bean.description);
        //渲染背景
        int pos = i(bean);
        // Both branches set the price color and both backgrounds, so a recycled view never keeps
        // the previous card's selection style.
        if (selectedPosition == pos) {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.itemBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.innerBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.itemBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.innerBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
