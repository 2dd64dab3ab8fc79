/*
 * Row click handler for the popup's country list: it stores the clicked CountryBean's countryNum
 * as both the popup's pending value and the adapter's selected code, then redraws every row to
 * move the highlight.
 */
package app.match.ui3;

import android.view.View;

import app.client.core.common.widget.list.adapter.OnItemClickListener;
import app.model.remote.CountryBean;

public class FilterItemListener implements OnItemClickListener {

    public final AgeFilterPopup dialog;

    public FilterItemListener(AgeFilterPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position, Object item, int viewType) {
        CountryBean data = (CountryBean) item;
        dialog.selectedValue = data.countryNum;
        dialog.adapter.selectedCode = data.countryNum;
        dialog.adapter.notifyDataSetChanged();
    }
}
