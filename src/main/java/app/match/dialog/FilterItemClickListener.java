/*
 * Handles a country click for AgeRangePopup. It stores the CountryBean's countryNum both as the
 * popup's selected tag and as the adapter's selected code, then refreshes the whole list.
 */
package app.match.dialog;

import android.view.View;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.BaseListAdapter;

public class FilterItemClickListener implements BaseListAdapter.ItemClickListener {

    public final AgeRangePopup popup;

    public FilterItemClickListener(AgeRangePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View itemView, int viewType, Object data, int position) {
        // data must be a CountryBean or the cast throws, and popup.adapter must already be set.
        CountryBean bean = (CountryBean) data;

        popup.selectedTag = bean.countryNum;
        popup.adapter.selectedCode = bean.countryNum;

        popup.adapter.notifyDataSetChanged();
    }

}
