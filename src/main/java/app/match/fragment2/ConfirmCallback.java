/*
 * Settles a match-filter change once a check returns a TimeBean: its visible flag decides between
 * committing the choice and rolling it back. The popup keeps pending fields (selectedTab,
 * selectedValue, seekbar positions) and committed fields (stepMode, minAge, maxAge, title). Commit
 * writes the filter values held here into the fragment's request, copies pending into committed
 * and reloads. Otherwise it opens the VIP page and writes the committed fields back into the
 * widgets.
 */
package app.match.fragment2;

import app.user.callback.ResultCallback;
import h.q.a.r.a.request.ItemBoundsRequest;
import app.model.remote.TimeBean;
import h.q.a.g.i.a.adapters.CountryAdapter;
import app.match.ui3.AgeFilterPopup;
import app.pay.shop.VipActivity2;

public class ConfirmCallback implements ResultCallback {
    public final String code;
    public final MatchFragment.FilterListener owner;
    public final int maxValue;
    public final int minValue;
    public final int type;

    /**
     * Argument order matters: i becomes minValue, i2 maxValue, str code and i3 type.
     */
    public ConfirmCallback(MatchFragment.FilterListener filterListener, int i, int i2, String str, int i3) {
        this.owner = filterListener;
        this.minValue = i;
        this.maxValue = i2;
        this.code = str;
        this.type = i3;
    }

    /**
     * An error leaves both the fragment's request and the popup untouched.
     */
    @Override
    public void onError(int i, String str) {
    }

    // Applies the chosen filter when allowed; otherwise opens the VIP page and restores the popup's previous state.
    @Override
    public void onSuccess(Object obj) {
        // obj must be a TimeBean, or this cast throws ClassCastException.
        if (((TimeBean) obj).visible) {
            MatchFragment fragment = this.owner.fragment;
            ItemBoundsRequest bounds = fragment.matchRequest;
            bounds.left = this.minValue;
            bounds.top = this.maxValue;
            bounds.title = this.code;
            bounds.right = this.type;
            AgeFilterPopup popup = fragment.filterPopup;
            int i = popup.selectedTab;
            // Copying pending into committed lets a later rollback return the popup to this
            // accepted choice.
            popup.stepMode = i;
            popup.minAge = (int) popup.binding.rangeView.getLeftSeekBar().e();
            popup.maxAge = (int) popup.binding.rangeView.getRightSeekBar().e();
            popup.title = popup.selectedValue;
            MatchFragment.reloadDelayed(fragment, true);
            return;
        }
        VipActivity2.start(this.owner.fragment.getContext(), "6");
        AgeFilterPopup popup2 = this.owner.fragment.filterPopup;
        popup2.selectTab(popup2.stepMode);
        popup2.binding.rangeView.g(popup2.minAge, popup2.maxAge);
        // Rows only show the restored selectedCode after notifyDataSetChanged rebinds them.
        CountryAdapter countryAdapter = popup2.adapter;
        countryAdapter.selectedCode = popup2.title;
        countryAdapter.notifyDataSetChanged();
        popup2.selectedTab = popup2.stepMode;
        popup2.selectedValue = popup2.title;
    }
}
