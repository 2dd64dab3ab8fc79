/*
 * Item-click handler that stores the clicked country's countryNum as the popup's selectedUid and
 * marks it selected in the popup's adapter.
 */
package app.match.dialog4;

import android.view.View;

import app.model.remote.CountryBean;
import app.widget.wheel.adapter.ItemClickListener;

public class AgeSelectListener implements ItemClickListener {
	public final AgeFilterPopup popup;

	public AgeSelectListener(AgeFilterPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(View view, int position, Object item, int state) {
		// Items must be CountryBean, and popup.adapter must be set before any click.
		CountryBean bean = (CountryBean) item;
		final String code = popup.selectedUid = bean.countryNum;

		popup.adapter.selectedCode = code;
		popup.adapter.notifyDataSetChanged();
	}
}
