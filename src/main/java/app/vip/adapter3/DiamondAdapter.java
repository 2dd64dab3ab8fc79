/*
 * Binds ProfileBean items to rows. The name comes from source, and the price comes from status
 * joined with link through the price_only string. The price is hidden when ranking is 0, and the
 * label is shown or made invisible depending on whether it is empty. A static map ties indexes 0
 * to 4 to five diamond icons.
 */
package app.vip.adapter3;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

public class DiamondAdapter extends d {

    public static HashMap<Integer, Integer> diamondIcons = new HashMap<>();
    static {
        diamondIcons.put(0,R.mipmap.diamond_one);
        diamondIcons.put(1,R.mipmap.diamond_two);
        diamondIcons.put(2,R.mipmap.diamond_three);
        diamondIcons.put(3,R.mipmap.diamond_four);
        diamondIcons.put(4,R.mipmap.diamond_five);
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act, null);
    }

    @Override
    public void d(BaseViewHolder helper, Object o) {
        ProfileBean item = (ProfileBean)o;

        ItemDiamondBinding binding = ItemDiamondBinding.bind(helper.itemView);

        binding.tvName.setText(item.source);
        // status and link are joined with + before formatting, so neither is formatted separately.
        binding.tvPrice.setText(g().getString(R.string.price_only,
                item.status + item.link));
        // ranking 0 hides the price and null or 1 shows it. Any other value leaves the visibility
        // the recycled row already had.
        if(item.ranking != null && item.ranking == 0) {
            binding.tvPrice.setVisibility(View.GONE);
        } else {
            if (item.ranking == null || item.ranking == 1) {
                binding.tvPrice.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(item.label)) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(item.label);
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            binding.tvLabel.setVisibility(View.INVISIBLE);
        }

        i(item);
    }

}
