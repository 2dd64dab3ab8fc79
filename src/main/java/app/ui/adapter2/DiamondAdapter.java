package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

/**
 * Binds diamond product rows from ProfileBean items: source is the name, status and link feed the
 * price string, and ranking and label decide which texts are visible. The list starts with no
 * data.
 */
public class DiamondAdapter extends BaseQuickAdapter {
    static {
        new HashMap<>();
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ProfileBean item = (ProfileBean) o;
        ItemDiamondBinding binding = ItemDiamondBinding.bind(helper.itemView);
        binding.tvName.setText(item.source);
        binding.tvPrice.setText(getContext().getString(R.string.price_only,item.status + item.link));
        // ranking 0 hides the price but keeps its space; null or 1 shows it; any other value
        // leaves the visibility the recycled row already had.
        if (item.ranking!=null && item.ranking==0){
            binding.tvPrice.setVisibility(View.INVISIBLE);
        }else if (item.ranking==null || item.ranking==1){
            binding.tvPrice.setVisibility(View.VISIBLE);
        }
        // A null or empty label hides tvLabel with INVISIBLE, so the row keeps the same layout
        // either way.
        if (!TextUtils.isEmpty(item.label)) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(item.label);
        } else {
            binding.tvLabel.setVisibility(View.INVISIBLE);
        }
    }
}
