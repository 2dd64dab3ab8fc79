/*
 * Binds ProfileBean items into rows of the item_rv_diamonds_act layout for a RecyclerView list.
 * Each bind sets the name and the formatted price text, shows or hides the price by ranking, and
 * shows the label only when one is present.
 */
package vip.adapter2;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

public class DiamondAdapter extends BaseQuickAdapter {
    /**
     * Static lookup from the keys 0 to 4 to five diamond mipmaps; any other key yields null.
     */
    public static HashMap<Integer, Integer> diamondIcons = new HashMap<>();

    static {
        diamondIcons.put(0, R.mipmap.diamond_one);
        diamondIcons.put(1, R.mipmap.diamond_two);
        diamondIcons.put(2, R.mipmap.diamond_three);
        diamondIcons.put(3, R.mipmap.diamond_four);
        diamondIcons.put(4, R.mipmap.diamond_five);
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act, null);
    }


    /**
     * Items must be ProfileBean instances, or the cast throws ClassCastException.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        ProfileBean productBean = (ProfileBean) o;
        ItemDiamondBinding binding = ItemDiamondBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(productBean.source);
        binding.tvPrice.setText(getContext().getString(R.string.price_only, productBean.status + productBean.link));
        // Ranking 0 hides the price, and null or 1 shows it; any other value leaves the visibility
        // from the row's previous bind unchanged.
        if (productBean.ranking != null && productBean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
        } else if (productBean.ranking == null || productBean.ranking == 1) {
            binding.tvPrice.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(productBean.label)) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(productBean.label);
        } else {
            binding.tvLabel.setVisibility(View.INVISIBLE);
        }
        getItemPosition(productBean);
    }
}
