/*
 * Binds diamond plan rows from ProfileBean items: the name, a formatted price line and an optional
 * tag.
 */
package vip.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.BaseQuickAdapter;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

public class DiamondAdapter extends BaseQuickAdapter {
    //钻石vip 图标集合
    public static HashMap<Integer, Integer> diamondIcons = new HashMap<>();

    static {
        // Keys 0 to 4 map to the five diamond icons; any other key has no entry.
        diamondIcons.put(0, R.mipmap.diamond_one);
        diamondIcons.put(1, R.mipmap.diamond_two);
        diamondIcons.put(2, R.mipmap.diamond_three);
        diamondIcons.put(3, R.mipmap.diamond_four);
        diamondIcons.put(4, R.mipmap.diamond_five);
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        ProfileBean bean = (ProfileBean) item;
        ItemDiamondBinding binding = ItemDiamondBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(bean.source);
        // status and link are joined and filled into the price_only string resource.
        binding.tvPrice.setText(g().getString(R.string.price_only, bean.status + bean.link));
        // A ranking of 0 hides the price and null or 1 shows it; any other value leaves the
        // visibility the recycled view had from an earlier bind.
        if (bean.ranking != null && bean.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
        } else {
            if (bean.ranking == null || bean.ranking == 1) {
                binding.tvPrice.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.label)) {
            binding.tvTag.setVisibility(View.VISIBLE);
            binding.tvTag.setText(bean.label);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
            // keep the same layout.
            binding.tvTag.setVisibility(View.INVISIBLE);
        }

        i(bean);
    }
}
