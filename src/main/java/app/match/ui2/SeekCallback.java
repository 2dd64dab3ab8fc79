/*
 * Handles the result of a ResultCallback whose TimeBean visible flag decides whether a new filter
 * choice is kept. If the flag is set, the start, end, label and source given at construction go
 * into the fragment's filterParams. The popup's live picks are also copied into its saved fields
 * (genderFlag, minAge, maxAge, extraText), and a refresh is posted. If the flag is clear, a VIP
 * page opens and the popup's widgets and live picks are set back from those saved fields. The
 * saved fields therefore always hold the last accepted choice. onError does nothing.
 */
package app.match.ui2;

import app.model.remote.TimeBean;
import app.user.callback.ResultCallback;
import pay.ui.VipActivity2;

public class SeekCallback implements ResultCallback {
    public final MatchFragment.FilterCallback owner;
    public final int startPosition;
    public final int endPosition;
    public final String label;
    public final int source;

    public SeekCallback(MatchFragment.FilterCallback owner, int startPosition, int endPosition, String label, int source) {
        this.owner = owner;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.label = label;
        this.source = source;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the callback always receives a TimeBean; any other object throws
        // ClassCastException here.
        TimeBean timeBean = (TimeBean) data;
        if (timeBean.visible) {
            // 保存当前筛选条件并刷新
            owner.fragment.filterParams.left = startPosition;
            owner.fragment.filterParams.top = endPosition;
            owner.fragment.filterParams.title = label;
            owner.fragment.filterParams.right = source;
            owner.fragment.filterPopup.genderFlag = owner.fragment.filterPopup.selectedGender;
            owner.fragment.filterPopup.minAge = (int) owner.fragment.filterPopup.binding.rangeSeekBar.getLeftSeekBar().e();
            // Both age bounds come from rangeSeekBar's left and right seek bars and are cast to
            // int before they are stored.
            owner.fragment.filterPopup.maxAge = (int) owner.fragment.filterPopup.binding.rangeSeekBar.getRightSeekBar().e();
            owner.fragment.filterPopup.extraText = owner.fragment.filterPopup.selectedTag;
            owner.fragment.postRefresh(true);
        } else {
            // 打开 VIP 页面并恢复上次保存的筛选条件
            VipActivity2.launch(owner.fragment.getContext(), "6");
            // The restore order matters. The widgets are reset first, and selectedCode is followed
            // by notifyDataSetChanged so the country rows redraw. Only then are selectedGender and
            // selectedTag reset, so the next accepted choice starts from the saved values.
            owner.fragment.filterPopup.selectGender(owner.fragment.filterPopup.genderFlag);
            owner.fragment.filterPopup.binding.rangeSeekBar.g(owner.fragment.filterPopup.minAge, owner.fragment.filterPopup.maxAge);
            owner.fragment.filterPopup.adapter.selectedCode = owner.fragment.filterPopup.extraText;
            owner.fragment.filterPopup.adapter.notifyDataSetChanged();
            owner.fragment.filterPopup.selectedGender = owner.fragment.filterPopup.genderFlag;
            owner.fragment.filterPopup.selectedTag = owner.fragment.filterPopup.extraText;
        }

    }

    @Override
    public void onError(int code, String message) {

    }
}
