/*
 * Handles a click on a wheel list item. It copies the picked CountryBean's countryNum into both
 * the popup's selectedLabel and its adapter's selectedCode, then redraws the list so the new
 * selection shows.
 */
package app.match.dialog3;

import android.view.View;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.ItemClickListener;

public class AgeRangeItemListener implements ItemClickListener {
    public final AgeRangePopup popup;

    public AgeRangeItemListener(AgeRangePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(View view, int i, Object item, int i1) {
        // The item must be a CountryBean, or this cast throws.
        CountryBean bean = (CountryBean) item;
        popup.selectedLabel = bean.countryNum;
        popup.adapter.selectedCode = bean.countryNum;
        popup.adapter.notifyDataSetChanged();
    }
}
