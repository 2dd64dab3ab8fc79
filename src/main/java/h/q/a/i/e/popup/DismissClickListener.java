/*
 * Click handler that dismisses the given ReportPopup's window; ReportPopup attaches it to its root
 * view.
 */
package h.q.a.i.e.popup;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ReportPopup popup;

    public DismissClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
