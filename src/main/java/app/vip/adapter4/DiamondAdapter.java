/*
 * Adapter for item_rv_diamonds_act rows: each ProfileBean fills the title, price and tag, and
 * showPrice decides whether the price is shown.
 */
package app.vip.adapter4;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.d.a.c.a.d;
import app.model.remote.ProfileBean;
import app.ui.binding.ItemDiamondBinding;

import java.util.HashMap;

public class DiamondAdapter extends d {

    /**
     * Keys 0 to 4 map to the five diamond icons; any other key gives null from get.
     */
    public static HashMap<Integer,Integer> diamondIcons=new HashMap<>();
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
    public void d(BaseViewHolder helper, Object data) {
       ProfileBean bean=(ProfileBean)data;
       ItemDiamondBinding binding= ItemDiamondBinding.bind(helper.itemView);
        binding.tvTitle.setText(bean.title);
       // price and priceUnit are joined with + before being put into the price_only string.
       binding.tvPrice.setText(g().getString(R.string.price_only,bean.price+bean.priceUnit));
       // showPrice 0 hides the price and null or 1 shows it; any other value leaves the recycled
       // view's previous visibility unchanged.
       if (bean.showPrice!=null && 0==bean.showPrice) {//设置属性
           binding.tvPrice.setVisibility(View.GONE);
       }else if(bean.showPrice==null || 1==bean.showPrice){//设置属性
           binding.tvPrice.setVisibility(View.VISIBLE);
       }
       if(!TextUtils.isEmpty(bean.tag)){
           binding.tvTag.setVisibility(View.VISIBLE);
           binding.tvTag.setText(bean.tag);
       }else{
           // INVISIBLE keeps the tag's layout space, unlike GONE.
           binding.tvTag.setVisibility(View.INVISIBLE);
       }
       i(bean);
    }
}
