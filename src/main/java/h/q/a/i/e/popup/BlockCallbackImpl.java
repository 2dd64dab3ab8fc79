/*
 * Handles the result of the block request sent from ReportPopup: both outcomes hide its progress
 * bar and show a toast, but only success dismisses the popup, so after a failure it stays open for
 * another try.
 */
package h.q.a.i.e.popup;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.user.manager.CallbackManager;

public class BlockCallbackImpl implements CallbackManager.StringCallback{
    public final ReportPopup popup;

    public BlockCallbackImpl(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onError(int code, String msg) {
        popup.hideLoading();
        ToastUtils.showToast(R.string.block_failed);
    }

    @Override
    public void onSuccess(String response) {
        popup.hideLoading();
        ToastUtils.showToast(R.string.block_suc);
        popup.popupWindow.dismiss();
    }
}
