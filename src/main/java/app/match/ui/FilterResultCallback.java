/*
 * Handles the answer to a filter change made in MatchFragment's FilterPopupWindow. If the result's
 * visible flag is true, the stored values go into the fragment's shared ItemBoundsRequest. The
 * popup's current choices then become its new restore point, and the fragment reloads. Otherwise
 * the VIP page opens and the popup is rolled back to its last restore point. Order matters: the
 * snapshot is taken after the request is updated, so a later rollback returns to this applied
 * state.
 */
package app.match.ui;

import android.content.Context;

import app.user.callback.ResultCallback;
import app.model.remote.TimeBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.g.f.a.dialog.FilterPopupWindow;
import app.pay.purchase.VipActivity2;

public class FilterResultCallback implements ResultCallback {

    public final MatchFragment.PopupListener owner;

    public final int startValue;

    public final int endValue;

    public final String label;

    public final int index;

    /**
     * Parameters map in order: left to startValue, top to endValue, title to label and right to
     * index, matching the request fields they are later written to.
     */
    public FilterResultCallback(MatchFragment.PopupListener holder, int left, int top, String title, int right) {
        owner = holder;
        startValue = left;
        endValue = top;
        label = title;
        index = right;
    }

    @Override public void onResult(Object result) {
        TimeBean data = (TimeBean) result;
        if (data.visible == true) {
            MatchFragment fragment = owner.fragment;
            final ItemBoundsRequest params = fragment.itemBoundsRequest;
            params.left = startValue;
            params.top = endValue;
            params.title = label;
            params.right = index;

            //设置完成之后使用当前数据作为初始数据
            FilterPopupWindow parent = fragment.filterPopup;
            // The tab, both seek bar thumbs and the country value are saved together so the else
            // branch can restore all of them as one state.
            parent.initialValue = parent.selectedTab;
            parent.minAge = (int) parent.binding.ageSeekBar.getLeftSeekBar().e();
            parent.maxAge = (int) parent.binding.ageSeekBar.getRightSeekBar().e();
            parent.label = parent.selectedValue;
            // Runs only after both the request and the snapshot are updated, so the reload sees
            // the new filter.
            MatchFragment.reloadDelayed(fragment, true);
        } else {
            // open the VIP page and restore the popup's previous values
            Context context = owner.fragment.getContext();
            String entrance = "6";
            VipActivity2.start(context, entrance);
            FilterPopupWindow parent = owner.fragment.filterPopup;
            // The seek bar, tab, adapter highlight and stored selections are all reset, so the
            // popup's controls and fields agree again.
            parent.selectTab(parent.initialValue);
            parent.binding.ageSeekBar.g(parent.minAge, parent.maxAge);
            parent.adapter.selectedCode = parent.label;
            // Needed because assigning selectedCode alone does not redraw the rows already bound.
            parent.adapter.notifyDataSetChanged();
            parent.selectedTab = parent.initialValue;
            parent.selectedValue = parent.label;
        }
    }

    @Override public void onError(int code, String message) {

    }
}
