/*
 * Handles the result of the report request from ReportPopup: both outcomes hide the progress bar
 * and show a toast, and only success dismisses the popup, leaving it open after a failure.
 */
package h.q.a.i.e.popup;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.user.manager.CallbackManager;

public class ReportCallbackImpl implements CallbackManager.ToggleCallback{
    public final ReportPopup popup;

    public ReportCallbackImpl(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess() {
        popup.hideLoading();
        ToastUtils.showToast(R.string.report_suc);
        popup.popupWindow.dismiss();
    }

    @Override
    public void onError() {
        popup.hideLoading();
        ToastUtils.showToast(R.string.report_failed);
    }
}
