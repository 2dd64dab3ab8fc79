/*
 * Records a tapped country in a RangeFilterPopup. The item's countryNum becomes both the popup's
 * selectedValue, later sent on confirm, and the adapter's selectedCode. The list then redraws to
 * show the new selection. Item data must be a CountryBean, or the cast throws.
 */
package app.match.dialog2;

import android.view.View;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;

public class ItemClickHandler implements BaseListAdapter.ItemClickListener {
    public final RangeFilterPopup popup;
    public ItemClickHandler(RangeFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View view, int i, Object itemData, int position) {
        CountryBean item = (CountryBean) itemData;
        popup.selectedValue = item.countryNum;
        popup.adapter.selectedCode = item.countryNum;
        popup.adapter.notifyDataSetChanged();
    }
}
