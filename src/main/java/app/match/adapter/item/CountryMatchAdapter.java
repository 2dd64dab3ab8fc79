/*
 * Binds a list of CountryBean items to rows built from item_country_match_filter. Each row shows
 * the item's name and is marked selected when its countryNum equals selectedCode. The owner
 * changes selectedCode and then calls notifyDataSetChanged so visible rows are rebound and their
 * selected state re-evaluated.
 */
package app.match.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

/**
 * 国家筛选列表适配器
 */
public class CountryMatchAdapter extends BaseListAdapter<CountryBean> {
    /**
     * Compared with each item's countryNum during bind; a change shows only once rows are rebound.
     */
    public String selectedCode = "";
    public CountryMatchAdapter(Context context) {
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return  R.layout.item_country_match_filter;
    }

    public class CountryViewHolder extends BaseViewHolder2<CountryBean> {
        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }


        @Override
        public void bind(CountryBean item, int position) {
            // Both branches set the state explicitly because a recycled row may still carry the
            // selected flag from the item it showed before; countryNum must be non-null since
            // equals is called on it.
            if(item.countryNum.equals(selectedCode)){
                itemView.setSelected(true);
            }else{
                itemView.setSelected(false);
            }
            nameView.setText(item.name);
        }
    }
}
