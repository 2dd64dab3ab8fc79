/*
 * Binds ProfileBean items to product cards. Each card gets its name, optional label, a price from
 * status followed by link, a description, and a selected or unselected look. VipActivity2 sets
 * selectedPosition and redraws every row. The card whose i(item) equals that value gets white
 * price text and the selected backgrounds.
 */
package app.vip.adapter3;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;

public class VipAdapter extends d {

    /**
     * 0 by default, so the first card looks selected until the activity changes it.
     */
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }

    @Override
    public void d(BaseViewHolder helper, Object o) {
        ProfileBean item = (ProfileBean)o;

        ItemVipBinding binding = ItemVipBinding.bind(helper.itemView);

        binding.tvName.setText(item.source);

        if (!TextUtils.isEmpty(item.label)) {
            binding.tvLabel.setText(item.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        } else {
            // An empty label uses GONE here, so it takes no space in the card.
            binding.tvLabel.setVisibility(View.GONE);
        }
        // ranking 0 hides price and description, while null or 1 shows them. Other values keep the
        // recycled row's visibility. The text below is set either way.
        if(item.ranking != null && item.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        } else {
            if (item.ranking == null || item.ranking == 1) {
                binding.tvPrice.setVisibility(View.VISIBLE);
                binding.tvDescription.setVisibility(View.VISIBLE);
            }
        }
        // Passes a builder already holding status, the link value and tvPrice to h.a.b.a.a.g0.
        h.a.b.a.a.g0(
                new StringBuilder().append(item.status),
                item.link,
                binding.tvPrice);
        binding.tvDescription.setText(item.description);

        // Both branches set the text colour and both backgrounds, so a recycled card never keeps
        // an old selection look.
        if (selectedPosition == i(item)) {
            // Selected
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.white));
            binding.layoutItem.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            // Unselected
            binding.tvPrice.setTextColor(g().getResources().getColor(R.color.m999999));
            binding.layoutItem.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.layoutInner.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }


}
