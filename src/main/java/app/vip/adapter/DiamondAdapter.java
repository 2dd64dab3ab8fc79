/*
 * Binds diamond top-up products to list rows: each ProfileBean fills a count, a price and an
 * optional label. Price visibility follows ranking, and the static table maps indexes 0 to 4 to
 * five diamond icons.
 */
package app.vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

/**
 * 充值列表适配器
 */


public class DiamondAdapter extends d {
    /**
     * Keys are 0 through 4; any other key has no icon.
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

    @Override
    public void d(BaseViewHolder holder, Object item) {
        ProfileBean bean = (ProfileBean) item;
        ItemDiamondBinding binding = ItemDiamondBinding.bind(holder.itemView);
        //钻石个数
        binding.tvDiamondCount.setText(bean.source);
        //钻石价格
        binding.tvPrice.setText(g().getString(R.string.price_only, bean.status + bean.link));
        // ranking 0 hides the price and null or 1 shows it; any other value leaves the visibility
        // a recycled row already had.
        if (bean.ranking != null && bean.ranking == 0) {
            //全部隐藏
            binding.tvPrice.setVisibility(View.GONE);
        } else if (bean.ranking == null || bean.ranking == 1) {
            //全部显示起来
            binding.tvPrice.setVisibility(View.VISIBLE);
        }
        //文案信息
        if (!TextUtils.isEmpty(bean.label)) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(bean.label);
        } else {
            // INVISIBLE keeps the label's space, so rows with and without a label keep the same
            // layout.
            binding.tvLabel.setVisibility(View.INVISIBLE);
        }
        i(bean);
    }


}
