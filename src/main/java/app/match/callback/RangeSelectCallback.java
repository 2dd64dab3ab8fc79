/*
 * Applies or rolls back a match filter once a TimeBean result arrives. When the result is visible,
 * it copies the captured values into the fragment's matchRequest, commits the popup's pending
 * gender and country choice and its seek bar ages as saved values, and schedules a refresh.
 * Otherwise it opens VipActivity2 and restores the popup's controls and pending fields from the
 * saved values. Both branches leave the pending and saved fields equal; onError leaves everything
 * as it was.
 */
package app.match.callback;

import app.model.remote.TimeBean;
import app.pay.view.VipActivity2;
import app.user.callback.ResultCallback;

/**
 * 应用筛选条件的回调
 */
public class RangeSelectCallback implements ResultCallback {
    public final MatchFragment.FilterListener outer;
    public final int top;
    public final int bottom;
    public final String selectedUid;
    /**
     * These values are fixed when the callback is built, so popup edits made while the request is
     * pending do not change what is applied.
     */
    public final int leavesCount;

    public RangeSelectCallback(MatchFragment.FilterListener outer, int top, int bottom, String selectedUid, int leavesCount) {
        this.outer = outer;
        this.top = top;
        this.bottom = bottom;
        this.selectedUid = selectedUid;
        this.leavesCount = leavesCount;
    }

    @Override
    public void onSuccess(Object data) {
        TimeBean rv = (TimeBean) data;
        //判断是否是VIP用户
        if (rv.visible) {
            // The names do not line up: top goes to left, bottom to top, selectedUid to title and
            // leavesCount to right; keep this mapping when editing.
            outer.fragment.matchRequest.left = top;
            outer.fragment.matchRequest.top = bottom;
            outer.fragment.matchRequest.title = selectedUid;
            outer.fragment.matchRequest.right = leavesCount;
            outer.fragment.filterPopup.defaultValue = outer.fragment.filterPopup.gender;
            // The ages are read from the seek bars at this point, not from the constructor values,
            // and cast to int.
            outer.fragment.filterPopup.minAge = (int) outer.fragment.filterPopup.binding.rangeSeekBar.getLeftSeekBar().e();
            outer.fragment.filterPopup.maxAge = (int) outer.fragment.filterPopup.binding.rangeSeekBar.getRightSeekBar().e();
            outer.fragment.filterPopup.label = outer.fragment.filterPopup.selectedUid;
            MatchFragment.scheduleRefresh(outer.fragment, true);
        } else {
            VipActivity2.start(outer.fragment.getContext(), "6");
            // The saved values must be read before the pending fields are reset below, since those
            // resets copy from them.
            outer.fragment.filterPopup.selectGender(outer.fragment.filterPopup.defaultValue);
            outer.fragment.filterPopup.binding.rangeSeekBar.g(outer.fragment.filterPopup.minAge, outer.fragment.filterPopup.maxAge);
            // selectedCode is reset before notifyDataSetChanged so the rebound country rows mark
            // the saved country as selected.
            outer.fragment.filterPopup.adapter.selectedCode = outer.fragment.filterPopup.label;
            outer.fragment.filterPopup.adapter.notifyDataSetChanged();
            outer.fragment.filterPopup.gender = outer.fragment.filterPopup.defaultValue;
            outer.fragment.filterPopup.selectedUid = outer.fragment.filterPopup.label;
        }
    }

    @Override
    public void onError(int errCode, String errMsg) { }
}
