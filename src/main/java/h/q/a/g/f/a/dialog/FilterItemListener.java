/*
 * Handles clicks in the filter popup's country list: the clicked CountryBean's countryNum becomes
 * both the popup's selectedValue and the adapter's selectedCode, and the list is redrawn. If data
 * is not a CountryBean, the cast throws.
 */
package h.q.a.g.f.a.dialog;

import android.view.View;

import app.widget.wheel.adapter.ItemClickListener;
import app.model.remote.CountryBean;

public class FilterItemListener implements ItemClickListener {
    public final FilterPopupWindow popup;

    public FilterItemListener(FilterPopupWindow popup) {
        this.popup = popup;
    }


    @Override
    public void onItemClick(View view, int position, Object data, int type) {
        CountryBean bean = (CountryBean) data;
        popup.selectedValue = bean.countryNum;
        popup.adapter.selectedCode = bean.countryNum;
        popup.adapter.notifyDataSetChanged();
    }

}
