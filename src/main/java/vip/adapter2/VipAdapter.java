/*
 * Binds ProfileBean plans into item_vip rows. Each bind sets the name, optional label, price and
 * description, and hides or shows the price and description by ranking. The row at
 * selectedPosition gets white price text and selected backgrounds, while every other row gets grey
 * text and unselected backgrounds.
 */
package vip.adapter2;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;
import common.util.StringUtils;

public class VipAdapter extends BaseQuickAdapter {
    /**
     * Adapter position of the highlighted plan; convert compares it with getItemPosition for every
     * bound item.
     */
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        ProfileBean productBean = (ProfileBean) o;
        ItemVipBinding binding = ItemVipBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(productBean.source);
        if (!TextUtils.isEmpty(productBean.label)) {
            binding.tvLabel.setText(productBean.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike the diamond list's INVISIBLE, removes the label's space from the
            // layout.
            binding.tvLabel.setVisibility(View.GONE);
        }
        // Ranking 0 hides both price and description, and null or 1 shows them. Other values keep
        // whatever a recycled row had before.
        if (productBean.ranking != null && productBean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        } else if (productBean.ranking == null || productBean.ranking == 1) {
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvDescription.setVisibility(View.VISIBLE);
        }
        // Status goes into a fresh StringBuilder, which is handed with link and tvPrice to
        // StringUtils.appendAndSetText.
        StringUtils.appendAndSetText(new StringBuilder().append(productBean.status), productBean.link, binding.tvPrice);
        binding.tvDescription.setText(productBean.description);
        if (selectedPosition == getItemPosition(productBean)) {
            binding.tvPrice.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.itemLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.innerLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.tvPrice.setTextColor(getContext().getResources().getColor(R.color.m999999));
            binding.itemLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.innerLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
