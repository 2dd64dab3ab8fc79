/*
 * Binds VIP plan rows from ProfileBean items. source is the title, label is an optional tag,
 * status and link build the price through StringUtils, and description is the subtitle. ranking
 * decides whether price and description show. The row at selectedPosition gets white text and
 * selected backgrounds. Both branches set the colors and backgrounds, so a recycled row never
 * keeps an earlier highlight.
 */
package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ProfileBean;
import app.ui.binding.ItemVipBinding;
import common.util.StringUtils;

/**
 * 功能:vip列表适配器
 */
public class VipAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0; the row whose getItemPosition(item) matches gets the selected colors and backgrounds.
     */
    public int selectedPosition=0;

    public VipAdapter() {
        super(R.layout.item_vip, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ProfileBean item = (ProfileBean) o;
        ItemVipBinding binding = ItemVipBinding.bind(helper.itemView);
        binding.tvTitle.setText(item.source);
        // A null or empty label removes the tag with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.label)){
            binding.tvLabel.setText(item.label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        }else {
            binding.tvLabel.setVisibility(View.GONE);
        }
        // ranking 0 hides price and description; null or 1 shows them; any other value leaves
        // whatever visibility the recycled row had.
        if (item.ranking!=null && item.ranking==0){
            binding.tvPriceAmount.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        }else if (item.ranking==null || item.ranking==1){
            binding.tvPriceAmount.setVisibility(View.VISIBLE);
            binding.tvDescription.setVisibility(View.VISIBLE);
        }
        // The price starts as status in a StringBuilder, with link passed separately and
        // tvPriceAmount as the target view.
        StringUtils.appendTextAndShow(new StringBuilder().append(item.status),item.link,binding.tvPriceAmount);
        binding.tvDescription.setText(item.description);
        // This compares the item's current index in the data, so selectedPosition must hold a data
        // index, and rows must be rebound for the highlight to move.
        if (selectedPosition==getItemPosition(item)){
            binding.tvPriceAmount.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.tvDescription.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.itemBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.innerBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        }else {
            binding.tvPriceAmount.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            binding.tvDescription.setTextColor(getContext().getResources().getColor(R.color.black));
            binding.itemBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.innerBackground.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
