/*
 * Lists countries as a row of names. The one whose countryNum equals selectedCode is drawn larger
 * and in black; the rest are smaller and grey. The context given to the constructor supplies the
 * colours, and selectedCode is read at bind time, so the list has to be re-bound after it changes.
 */
package app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

public class CountryHomeAdapter extends BaseListAdapter<CountryBean> {
    public String selectedCode = "";
    /**
     * Used only to resolve the colour resources in bindCountry.
     */
    public Context context;

    public CountryHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public BaseViewHolder2<CountryBean> createViewHolder(View view, int viewType) {
        return new CountryHomeViewHolder(view);
    }

    public class CountryHomeViewHolder extends BaseViewHolder2 {
        public TextView nameView;

        public CountryHomeViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(Object data, int position) {
            CountryBean itemEntity = (CountryBean) data;
            bindCountry(itemEntity);
        }

        public void bindCountry(CountryBean itemEntity) {
            // Selected names are black at 20; others are grey at 15. The one-argument setTextSize
            // takes sp units. countryNum must not be null, since equals is called on it.
            if(itemEntity.countryNum.equals(selectedCode)){
                nameView.setTextColor(context.getResources().getColor(R.color.black));
                nameView.setTextSize(20);
            }else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_999999));
                nameView.setTextSize(15);
            }
            nameView.setText(itemEntity.name);
        }
    }
}
