/*
 * List adapter that shows country names on the item_country_match_filter layout. It marks as
 * selected the one row whose countryNum equals selectedCode. Each CountryViewHolder casts its
 * bound object to CountryBean, sets the name text and toggles the row view's selected state.
 * Changing selectedCode has no visible effect until rows are bound again.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

/**
 * 国家适配器
 */
public class CountryFilterAdapter extends BaseListAdapter<CountryBean> {

    /**
     * Starts empty, so no row is selected until a code is assigned. SeekCallback assigns it and
     * then calls notifyDataSetChanged so the rows rebind.
     */
    public String selectedCode = "";

    public CountryFilterAdapter(Context context) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends BaseViewHolder2 {

        public TextView nameText;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(Object o, int position) {
            CountryBean item = (CountryBean) o;
            bindCountry(item);
        }

        public void bindCountry(CountryBean item) {
            // equals is called on countryNum, so a null countryNum throws, while a null
            // selectedCode only yields false and leaves the row unselected.
            if (item.countryNum.equals(selectedCode)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameText.setText(item.name);
        }
    }
}
