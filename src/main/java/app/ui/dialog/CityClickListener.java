/*
 * Handles a click on a country item: its countryNum becomes the popup's city and the adapter's
 * selection, and the list is redrawn so the highlight moves.
 */
package app.ui.dialog;

import android.view.View;

import app.widget.wheel.adapter.ItemClickListener;
import app.model.remote.CountryBean;

public class CityClickListener implements ItemClickListener {

    public final AgeFilterPopup popup;

    public CityClickListener(AgeFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View v, int position, Object o, int type) {
        CountryBean bean = (CountryBean) o;
        popup.city = bean.countryNum;
        popup.adapter.selected = bean.countryNum;
        popup.adapter.notifyDataSetChanged();
    }
}
