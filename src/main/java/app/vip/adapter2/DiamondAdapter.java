/*
 * Binds GoodsBean items into item_rv_diamonds_act rows: the title, a price text made from price
 * plus priceUnit through the price_only string, a price shown or hidden by priceVisible, and a tag
 * shown only for a non-empty label. A static map pairing indexes 0 to 4 with diamond images is
 * filled once when the class loads.
 */
package app.vip.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.GoodsBean;
import app.ui.binding.ItemDiamondBinding;
import h.d.a.c.a.d;

import java.util.HashMap;

public class DiamondAdapter extends d<GoodsBean, BaseViewHolder> {
    public static HashMap<Integer, Integer> diamondImages = new HashMap();

    public DiamondAdapter(){super(R.layout.item_rv_diamonds_act,null);}

    @Override
    public void d(BaseViewHolder holder, GoodsBean item) {
        ItemDiamondBinding binding = ItemDiamondBinding.bind(holder.itemView);
        binding.tvTitle.setText(item.title);
        binding.tvPrice.setText(g().getString(R.string.price_only, item.price + item.priceUnit));

        // priceVisible 0 hides the price and null or 1 shows it; any other value leaves whatever
        // visibility the recycled row already had.
        if (item.priceVisible != null && item.priceVisible.intValue() == 0) {
            binding.tvPrice.setVisibility(View.GONE);
        } else if (item.priceVisible == null || item.priceVisible.intValue() == 1){
            binding.tvPrice.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.label)) {
            binding.tvTag.setVisibility(View.VISIBLE);
            binding.tvTag.setText(item.label);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a label
            // keep the same layout.
            binding.tvTag.setVisibility(View.INVISIBLE);
        }
        i(item);
    }

    static {
        diamondImages.put(0, R.mipmap.diamond_one);

        diamondImages.put(1, R.mipmap.diamond_two);

        diamondImages.put(2, R.mipmap.diamond_three);

        diamondImages.put(3, R.mipmap.diamond_four);

        diamondImages.put(4, R.mipmap.diamond_five);
    }
}
