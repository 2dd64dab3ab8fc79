/*
 * Receives the result of a check made for a pending match filter, whose values the constructor
 * captures. onResult reads the TimeBean's visible flag. If it is set, the captured values go into
 * the fragment's matchParams, the popup's current selections are saved as its applied ones, and a
 * refresh is scheduled. If it is not set, the popup's selections are rolled back to the saved
 * ones. onError does nothing, so after a failure the popup keeps its pending selections.
 */
package app.match.fragment4;

import app.model.remote.TimeBean;
import app.ui.dialog.AgeFilterPopup;
import app.ui.profile.adapter.CountryMatchAdapter;
import app.user.callback.ResultCallback;
import app.vip.ui2.VipActivity2;

public class ConfirmResultCallback implements ResultCallback {
  public final MatchFragment.PopupListener owner;
  public final int type, startPos, endPos;
  public final String tag;

  public ConfirmResultCallback(MatchFragment.PopupListener owner, int startPos, int endPos, String tag, int type) {
    this.owner = owner;
    this.startPos = startPos;
    this.endPos = endPos;
    this.tag = tag;
    this.type = type;
  }

  // When allowed, the pending filter becomes the applied one; otherwise the VIP page opens
  // and the popup goes back to the last applied filter.
  @Override public void onResult(Object result) {
    // The cast is unchecked, so result must be a TimeBean; any other type throws
    // ClassCastException.
    TimeBean data = (TimeBean) result;
    if (data.visible) {
      MatchFragment fragment = owner.fragment;
      fragment.matchParams.left = startPos;
      fragment.matchParams.top = endPos;
      fragment.matchParams.title = tag;
      fragment.matchParams.right = type;
      AgeFilterPopup popup = fragment.filterPopup;
      // Saves the current gender, the two seek bar positions and the city into tempGender,
      // minAge/maxAge and label; the else branch restores from these same slots.
      popup.tempGender = popup.gender;
      popup.minAge = (int) popup.binding.rangeSeekBar.getLeftSeekBar().e();
      popup.maxAge = (int) popup.binding.rangeSeekBar.getRightSeekBar().e();
      popup.label = popup.city;
      MatchFragment.delayedRefresh(fragment, true);
    } else {
      VipActivity2.start(owner.fragment.getContext(), "6");
      AgeFilterPopup popup = owner.fragment.filterPopup;
      // The seek bar, gender row and country list are reset from the saved slots before gender and
      // city are overwritten, so the working values end up equal to what is shown.
      popup.updateGenderSelection(popup.tempGender);
      popup.binding.rangeSeekBar.g(popup.minAge, popup.maxAge);
      CountryMatchAdapter adapter = popup.adapter;
      adapter.selectedCode = popup.label;
      adapter.notifyDataSetChanged();
      popup.gender = popup.tempGender;
      popup.city = popup.label;
    }
  }

  @Override public void onError(int code, String msg) {

  }
}
