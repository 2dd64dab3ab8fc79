/*
 * Applies a chosen filter only after a VIP check succeeds. When the reply's visible flag is true,
 * the captured range ends, country and sort order are copied into the owner fragment's
 * filterParams. The popup's current choices then become its defaults and the list is reloaded.
 * Otherwise the VIP screen opens and the popup's filter is reset. The popup is dismissed on every
 * path, errors included.
 */
package app.match.fragment5;

import com.raltavik.tinkme.mine.activity.VipActivity;

import app.user.callback.ResultCallback;
import app.model.remote.TimeBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.n.dialog.FilterPopupWindow;

public class VipCheckCallback implements ResultCallback {
    public final FilterSelectListener outer;
    public final int startValue;
    public final int endValue;
    public final String country;
    public final int sortOrder;
    public VipCheckCallback(FilterSelectListener owner, int startValue, int endValue, String country, int sortOrder) {
        this.outer = owner;
        this.startValue = startValue;
        this.endValue = endValue;
        this.country = country;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onError(int code, String msg) {
        this.outer.owner.filterPopup.resetFilter();
        this.outer.owner.filterPopup.dismiss();
    }

    @Override
    public void onSuccess(Object resp) {
        TimeBean response = (TimeBean)resp;
        if(response.visible) {
            ItemBoundsRequest filter = this.outer.owner.filterParams;
            // Fields are used as ItemBoundsRequest names them: left and top take the start and end
            // values, title takes the country, and right takes the sort order.
            filter.left = this.startValue;
            filter.top = this.endValue;
            filter.title = this.country;
            filter.right = this.sortOrder;
            FilterPopupWindow popup = this.outer.owner.filterPopup;
            popup.defaultTab = popup.selectedTab;
            // The minimum and maximum come from the left and right seek bars of sbAge, cast to
            // int.
            popup.minValue = (int)popup.binding.sbAge.getLeftSeekBar().e();
            popup.maxValue = (int)popup.binding.sbAge.getRightSeekBar().e();
            popup.defaultValue = popup.selectedValue;

            this.outer.owner.delayedReload(true);
        } else {
            VipActivity.start(this.outer.owner.getContext(), "6");
            this.outer.owner.filterPopup.resetFilter();
        }

        this.outer.owner.filterPopup.dismiss();
    }
}
