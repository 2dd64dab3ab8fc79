/*
 * Either applies or rolls back a filter choice in the match fragment's popup, depending on the
 * TimeBean result. When data.visible is true, the chosen values go into the fragment's
 * filterParams, the popup's current choices become its saved defaults, and a refresh is scheduled.
 * When it is false, the pay screen opens and every popup control and selection field is reset from
 * those saved defaults.
 */
package app.match.fragment;

import app.model.remote.TimeBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import app.pay.ui.VipPayActivity;
import app.user.callback.ResultCallback;

public class SeekRangeCallback implements ResultCallback<TimeBean> {

    public final MatchFragment.FilterSelectListener holder;
    public final int startValue;
    public final int endValue;
    public final String label;
    public final int mode;

    public SeekRangeCallback(MatchFragment.FilterSelectListener holder, int startValue, int endValue, String label, int mode) {
        this.holder = holder;
        this.startValue = startValue;
        this.endValue = endValue;
        this.label = label;
        this.mode = mode;
    }

    @Override
    public void onSuccess(TimeBean data) {
        if (data.visible) {
            final ItemBoundsRequest filterParams = holder.fragment.filterParams;
            // The constructor values map onto the request in this order: startValue to left,
            // endValue to top, label to title and mode to right.
            filterParams.left = startValue;
            filterParams.top = endValue;
            filterParams.title = label;
            filterParams.right = mode;
            // This snapshot becomes the baseline that the else branch restores from, using
            // defaultOption, minAge, maxAge and label, so a later rejected choice reverts to this
            // one.
            holder.fragment.filterPopup.defaultOption = holder.fragment.filterPopup.selectedOption;
            holder.fragment.filterPopup.minAge = (int) holder.fragment.filterPopup.binding.seekBar.getLeftSeekBar().e();
            holder.fragment.filterPopup.maxAge = (int) holder.fragment.filterPopup.binding.seekBar.getRightSeekBar().e();
            holder.fragment.filterPopup.label = holder.fragment.filterPopup.selectedValue;
            MatchFragment.scheduleRefreshFor(holder.fragment, true);
        } else {
            VipPayActivity.launch(holder.fragment.getContext(), "6");
            // The visible controls are reset first, and notifyDataSetChanged then redraws the rows
            // so each one re-checks the restored selectedCode.
            holder.fragment.filterPopup.updateOptionSelection(holder.fragment.filterPopup.defaultOption);
            holder.fragment.filterPopup.binding.seekBar.g(holder.fragment.filterPopup.minAge, holder.fragment.filterPopup.maxAge);
            holder.fragment.filterPopup.adapter.selectedCode = holder.fragment.filterPopup.label;
            holder.fragment.filterPopup.adapter.notifyDataSetChanged();
            // The pending selection fields are reset last, so they agree with what the controls
            // now show.
            holder.fragment.filterPopup.selectedOption = holder.fragment.filterPopup.defaultOption;
            holder.fragment.filterPopup.selectedValue = holder.fragment.filterPopup.label;
        }
    }

    /**
     * A failure changes neither filterParams nor the popup, so the new choice stays on screen
     * without being applied.
     */
    @Override
    public void onError(int code, String message) {

    }
}
