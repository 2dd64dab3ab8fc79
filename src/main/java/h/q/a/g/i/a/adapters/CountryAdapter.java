/*
 * Lists CountryBean rows for the match filter and marks the row whose countryNum equals
 * selectedCode. The selection lives in the adapter, so setting selectedCode changes nothing until
 * the rows are rebound; ConfirmCallback does this with notifyDataSetChanged.
 */
package h.q.a.g.i.a.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;
import app.model.remote.CountryBean;

public class CountryAdapter extends BaseListAdapter<CountryBean> {

    /**
     * Compared with each row's countryNum on every bind; ConfirmCallback sets it to the popup's
     * title.
     */
    public String selectedCode = "";

    public CountryAdapter(Context context) {}

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View root, int viewType) {
        return new CountryViewHolder(root);
    }

    public class CountryViewHolder extends BaseViewHolder2 {

        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(Object data, int position) {
            bindCountry((CountryBean) data);
        }

        // Marks the row selected when it holds the currently chosen country.
        public void bindCountry(CountryBean data) {
            // countryNum is the receiver, so a null countryNum throws, while a null selectedCode
            // just leaves the row unselected.
            if (data.countryNum.equals(selectedCode)) {
                // Both branches set the flag because recycled row views keep the state from their
                // last bind.
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameView.setText(data.name);
        }
    }
}
