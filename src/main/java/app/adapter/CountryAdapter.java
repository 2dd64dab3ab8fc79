/*
 * Lists CountryBean entries by name and marks as selected the row whose countryNum equals
 * selectedCode; the adapter supplies the row layout and a CountryViewHolder, whose bind casts each
 * item and applies selection and text.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

public class CountryAdapter extends BaseListAdapter<CountryBean> {
    /**
     * Rows compare against this only while binding, so a new value shows only after the rows are
     * bound again.
     */
    public String selectedCode = "";

    public CountryAdapter(Context context) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    public class CountryViewHolder extends BaseViewHolder2 {
        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(Object data, int position) {
            bindCountry((CountryBean) data);
        }

        public void bindCountry(CountryBean country) {
            // Both branches set the flag because holders are reused: a view bound earlier as
            // selected must be cleared when it shows another country.
            if(country.countryNum.equals(selectedCode)) {
                itemView.setSelected(true);
            } else itemView.setSelected(false);
            nameView.setText(country.name);
        }
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View itemView, int viewType) {
        return new CountryViewHolder(itemView);
    }
}
