/*
 * Fills each diamond item with a ProfileBean's source as its name, a formatted price and an
 * optional label, and shows or hides the price according to ranking.
 */
package vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.ui.binding.ItemDiamondBinding;
import app.model.remote.ProfileBean;

import java.util.HashMap;

public class DiamondAdapter extends d<ProfileBean, BaseViewHolder> {
    /**
     * Maps the positions 0 to 4 to five diamond images; the map is static and shared, and d does
     * not read it.
     */
    public static HashMap<Integer, Integer> iconResMap;

    static {
        iconResMap = new HashMap<>();

        iconResMap.put(0, R.mipmap.diamond_one);
        iconResMap.put(1, R.mipmap.diamond_two);
        iconResMap.put(2, R.mipmap.diamond_three);
        iconResMap.put(3, R.mipmap.diamond_four);
        iconResMap.put(4, R.mipmap.diamond_five);
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act, null);
    }

    @Override
    public void d(BaseViewHolder baseViewHolder, ProfileBean userProfileBean) {
        ItemDiamondBinding binding = ItemDiamondBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(userProfileBean.source);
        // The price text is status + link, formatted through the price_only string resource.
        binding.tvPrice.setText(g().getString(R.string.price_only, userProfileBean.status + userProfileBean.link));
        // A ranking of 0 hides the price and null or 1 shows it; any other value, such as 2,
        // leaves whatever visibility the recycled view already had.
        if (userProfileBean.ranking != null && userProfileBean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
        } else if (userProfileBean.ranking == null || userProfileBean.ranking == 1) {
            binding.tvPrice.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userProfileBean.label)) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(userProfileBean.label);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so items with and without a
            // label keep the same layout.
            binding.tvLabel.setVisibility(View.INVISIBLE);
        }
    }
}
