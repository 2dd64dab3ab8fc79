/*
 * Applies or rolls back a match filter choice depending on the TimeBean it receives. A visible
 * result commits the choice into the fragment's matchConfig, records the popup's tab, age range
 * and label as the committed state and schedules a reload; otherwise it starts VipActivity2 and
 * returns the popup to the last committed state.
 */
package app.match.fragment3;

import app.model.remote.TimeBean;
import app.user.callback.ResultCallback;
import pay.ui2.VipActivity2;

public class SelectCallback implements ResultCallback<TimeBean> {

    public final MatchCardFragment.MatchFilterCallback matchFilterCallback;
    public final int position;
    public final int top;
    public final String title;
    public final int right;

    public SelectCallback(MatchCardFragment.MatchFilterCallback parent, int position, int top, String title, int right) {
        matchFilterCallback=parent;
        this.position = position;
        this.top = top;
        this.title = title;
        this.right = right;
    }

    @Override
    public void onSuccess(TimeBean data) {
        if(data.visible) {
            // The constructor's position argument is stored in matchConfig.left; top, title and
            // right keep their names.
            matchFilterCallback.fragment.matchConfig.left = position;
            matchFilterCallback.fragment.matchConfig.top = top;
            matchFilterCallback.fragment.matchConfig.title=title;
            matchFilterCallback.fragment.matchConfig.right=right;
            
            // These fields are the snapshot the else branch restores from, so a later refused
            // choice falls back to this state.
            matchFilterCallback.fragment.filterPopup.initialTab=matchFilterCallback.fragment.filterPopup.selectedTab;
            matchFilterCallback.fragment.filterPopup.minAge = (int) matchFilterCallback.fragment.filterPopup.binding.ageSeekBar.getLeftSeekBar().e();
            matchFilterCallback.fragment.filterPopup.maxAge = (int) matchFilterCallback.fragment.filterPopup.binding.ageSeekBar.getRightSeekBar().e();

            matchFilterCallback.fragment.filterPopup.pendingLabel=matchFilterCallback.fragment.filterPopup.selectedLabel;
            
            MatchCardFragment.scheduleLoad(matchFilterCallback.fragment, true);
        }else {
            VipActivity2.start(matchFilterCallback.fragment.getContext(), "6");
            // Rollback restores tab, age range and label on screen, then copies the committed
            // values into selectedTab and selectedLabel so the popup's pending selection matches
            // what is shown.
            matchFilterCallback.fragment.filterPopup.selectTab(matchFilterCallback.fragment.filterPopup.initialTab);
            matchFilterCallback.fragment.filterPopup.binding.ageSeekBar.g(matchFilterCallback.fragment.filterPopup.minAge, matchFilterCallback.fragment.filterPopup.maxAge);
            matchFilterCallback.fragment.filterPopup.adapter.selectedCode=matchFilterCallback.fragment.filterPopup.pendingLabel;
            // Makes the rows bind again so the restored selectedCode is drawn.
            matchFilterCallback.fragment.filterPopup.adapter.notifyDataSetChanged();
            matchFilterCallback.fragment.filterPopup.selectedTab=matchFilterCallback.fragment.filterPopup.initialTab;
            matchFilterCallback.fragment.filterPopup.selectedLabel=matchFilterCallback.fragment.filterPopup.pendingLabel;
        }
    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
