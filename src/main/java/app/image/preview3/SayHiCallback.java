/*
 * Handles the reply to a greeting sent from the profile screen. Both outcomes hide the screen's
 * loading indicator. On success it shows a toast, posts a Label event carrying the user id, swaps
 * the hi button for the message button and sends the greeting text as a message through
 * CallActions, logging any send failure.
 */
package app.image.preview3;

import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.user.manager.CallbackManager;

import app.media.call.launch.CallActions;

import org.greenrobot.eventbus.EventBus;

public class SayHiCallback implements CallbackManager.ItemCallback {

    private final PersonalInfoActivity2 activity;
    private final String userId;

    public SayHiCallback(PersonalInfoActivity2 activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();
        // Code 14 shows popup 1 through the screen's PopupManager, code 27 shows nothing, and any
        // other code shows a failure toast; every code is logged.
        if (code == 14) {
            activity.presenter4.show(1);
        } else if (code != 27) {
            ToastUtils.show(R.string.hi_failed);
        }
        ToastUtils.log("PersonalInfoActivity", "onSayHiError", 1006,
                "code:" + code + "," + "msg:" + msg);
    }

    @Override
    public void onSuccess4(StatusFlagBean data) {
        activity.hideLoading();
        ToastUtils.show(R.string.hi_suc);
        // Other subscribers learn of the greeting through this Label event carrying the greeted
        // user's id.
        EventBus.getDefault().post(new Label
                (userId));
        activity.binding.ivMsg.setVisibility(View.VISIBLE);
        activity.binding.ivHi.setVisibility(View.GONE);
        // The recipient and reference come from the loaded profile in userInfo. A successful send
        // does nothing, a failure logs the response code, and an exception logs its message or "no
        // message" when it is null or empty.
        CallActions.CallLauncher.sendTextMessage(activity.userInfo.code, activity.getString(R.string.hi),
                activity.userInfo.reference, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int i) {
                        ToastUtils.log("PersonalInfoActivity", "sendHiIM", 1020,
                                "im response code:" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtils.log("PersonalInfoActivity", "sendHiIM", 1020,
                                throwable == null || TextUtils.isEmpty(throwable.getMessage())
                                        ? "no message" : throwable.getMessage());
                    }
                });
    }
}
