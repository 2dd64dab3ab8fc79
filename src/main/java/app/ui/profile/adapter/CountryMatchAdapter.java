/*
 * Binds CountryBean rows to one item layout, showing each country's name and marking as selected
 * the row whose countryNum equals selectedCode. Rows read selectedCode only when they bind, so
 * whoever changes it must call notifyDataSetChanged afterwards, as ConfirmResultCallback does.
 */
package app.ui.profile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

public class CountryMatchAdapter extends BaseListAdapter<CountryBean> {
  /**
   * Starts empty, so no row is selected until a code is set. The comparison calls equals on
   * countryNum, so a null countryNum throws.
   */
  public String selectedCode = "";

  public CountryMatchAdapter(Context context) {
  }

  @Override public int createViewHolder(int viewType) {
    // The same layout is used for every view type.
    return R.layout.item_country_match_filter;
  }

  @Override public BaseViewHolder2<CountryBean> createViewHolder(View itemView, int viewType) {
    return new CountryViewHolder(itemView);
  }

  public class CountryViewHolder extends BaseViewHolder2<CountryBean> {
    public TextView nameView;

    public CountryViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_countryName);
    }

    @Override public void setViewType(CountryBean newData, int type) {
      CountryViewHolder.this.bindCountry(newData);
    }

    public void bindCountry(CountryBean country) {
      if (country.countryNum.equals(selectedCode)) {
        // Both branches set the state because recycled rows keep the selection left by their
        // previous country.
        itemView.setSelected(true);
      } else {
        itemView.setSelected(false);
      }
      nameView.setText(country.name);
    }
  }
}
