/*
 * A country list for a popup. Each row shows a flag and a name, and the row whose countryNum
 * equals selectedCode gets the selected state and white text. Position 0 is treated specially and
 * gets a built-in all-countries icon instead of a loaded flag. Flags for the other rows load
 * against the held fragment, and selectedCode is read at bind time.
 */
package app.ui.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;
import h.q.a.i.e.transform.ImageLoader;

public class PopCountryAdapter extends BaseListAdapter<CountryBean> {
    /**
     * Compared with each country's countryNum. Rows see a new value only when re-bound.
     */
    public String selectedCode = "";
    public Fragment fragment;

    public PopCountryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new PopCountryViewHolder(view);
    }

    public class PopCountryViewHolder extends BaseViewHolder2 {
        public TextView nameView;
        public ImageView flagView;

        public LinearLayout contentLayout;

        public PopCountryViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_country);
            flagView = convertView.findViewById(R.id.iv_country);
            contentLayout = convertView.findViewById(R.id.ll_content);

        }

        @Override
        public void bind(Object data, int position) {
            CountryBean itemEntity = (CountryBean) data;
            // the first entry stands for all countries
            if (position == 0) {
                flagView.setVisibility(View.VISIBLE);
                // This is a local resource, so position 0 needs no network load. The choice
                // depends on the bind position, not on the data.
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                // countryFlag is the flag image source.
                ImageLoader.loadPlainFragment(fragment,itemEntity.countryFlag,flagView);
            }

            // countryNum must not be null. Both branches set the text colour and the selected
            // state, so recycled rows are reset.
            if (itemEntity.countryNum.equals(selectedCode)) {
                nameView.setTextColor(Color.WHITE);
                contentLayout.setSelected(true);
            } else {
                nameView.setTextColor(Color.BLACK);
                contentLayout.setSelected(false);
            }
            nameView.setText(itemEntity.name);
        }


    }
}
