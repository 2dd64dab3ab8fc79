/*
 * Binds country rows for the match filter, showing each name and marking a row selected when its
 * countryNum equals selectedCode. Changing selectedCode affects only rows bound later, so the
 * adapter must be notified before visible highlights update.
 */
package ui.profile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

public class CountryAdapter extends BaseListAdapter<CountryBean> {
    /**
     * This starts empty, so no row matches until a code is set. Each row's countryNum must be
     * non-null, because equals is called on it.
     */
    public String selectedCode = "";

    public CountryAdapter(Context context) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends BaseViewHolder2<CountryBean> {

        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryBean item, int position) {
            bindCountry(item);

        }

        public void bindCountry(CountryBean item) {
            // Both branches set the state because rows are reused, and a row recycled from a
            // selected country would otherwise keep its highlight.
            if (item.countryNum.equals(selectedCode)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameView.setText(item.name);
        }
    }
}
