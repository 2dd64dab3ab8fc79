/*
 * Shows CountryBean entries as a list of country names, each row inflated from
 * item_country_match_filter. It highlights the row whose countryNum equals selectedCode. Changing
 * selectedCode does not redraw rows by itself, so callers must notify the adapter afterwards, as
 * FilterResultCallback does after restoring a previous choice. At most the rows whose code matches
 * are shown as selected, and each bind recomputes the state from the current selectedCode.
 */
package app.filter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;
import app.model.remote.CountryBean;

public class CountryMatchAdapter extends BaseListAdapter<CountryBean> {

    // code of the country shown as selected
    public String selectedCode = "";

    public CountryMatchAdapter(Context context) {

    }

    @Override public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    /**
     * Inner, not static, so every bind reads the adapter's current selectedCode.
     */
    public class CountryViewHolder extends BaseViewHolder2 {

        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_countryName);
        }

        /**
         * Items are cast to CountryBean; an item of another type throws ClassCastException here.
         */
        @Override public void bindItem(Object object, int position) {
            bindCountry((CountryBean) object);
        }

        public void bindCountry(CountryBean data) {
            // Both branches set the state because rows are recycled; without the else a reused row
            // would keep the highlight of the country it showed before.
            if (data.countryNum.equals(selectedCode)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameView.setText(data.name);
        }
    }
}
