/*
 * Lists countries for a match filter and marks as selected the row whose countryNum equals
 * selectedCode, by calling setSelected on the row view. selectedCode is read only at bind time, so
 * after it changes the list must be re-bound for the mark to move.
 */
package app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

public class CountryFilterAdapter extends BaseListAdapter<CountryBean> {
    /**
     * Read on every bind, so a change takes effect only for rows bound afterwards.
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
        return new CountryFilterViewHolder(view);
    }

    public class CountryFilterViewHolder extends BaseViewHolder2 {
        public TextView nameView;

        public CountryFilterViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(Object data, int position) {
            // The cast assumes the list holds only CountryBean items.
            CountryBean itemEntity = (CountryBean) data;
            bindCountry(itemEntity);
        }

        public void bindCountry(CountryBean itemEntity) {
            // countryNum must not be null, since equals is called on it. Exactly one state is set
            // on each path, so a recycled row never keeps a stale selection.
            if(itemEntity.countryNum.equals(selectedCode)){
                itemView.setSelected(true);
            }else {
                itemView.setSelected(false);
            }
            nameView.setText(itemEntity.name);
        }
    }
}
