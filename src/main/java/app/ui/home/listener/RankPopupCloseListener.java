/*
 * Wires the close button of the ranking popup once its layout is inflated, so a tap dismisses the
 * popup held by RankActivity.
 */
package app.ui.home.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.RankActivity;

import h.q.a.i.e.popup.AlphaPopupWindow;

public class RankPopupCloseListener implements AlphaPopupWindow.AlphaPopupListener {
    public final RankActivity activity;

    public RankPopupCloseListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflated(View view, PopupWindow popupWindow) {
        // The popup is looked up at click time through RankActivity.getRankingPopup, not taken
        // from the popupWindow argument.
        view.findViewById(R.id.iv_rankPopClose).setOnClickListener(v -> RankActivity.getRankingPopup(activity).dismissPopup());
    }
}
