/*
 * Handles the result of the say-hi request that PersonalInfoActivity2 sends for the user id this
 * callback was built with. Every outcome first hides the activity's loading state. Errors lead to
 * a popup or a toast and are reported. Success notifies subscribers, swaps the say-hi button for
 * the message button and sends the greeting as an IM message.
 */
package app.image.preview2;

import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;

import app.call.CallActions;
import app.im.bootstrap.ToastUtils;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.ui.binding.PersonalInformationBinding;
import app.user.manager.CallbackManager;

import org.greenrobot.eventbus.EventBus;

public class SayHiCallback implements CallbackManager.ItemCallback {
    public final PersonalInfoActivity2 activity;
    public final String targetUserId;

    public SayHiCallback(PersonalInfoActivity2 activity, String targetUserId) {
        this.activity = activity;
        this.targetUserId = targetUserId;
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();

        // Code 14 shows hiHelper's popup 1 instead of a toast and code 27 shows nothing, while any
        // other code shows the failure toast; every code is reported below.
        if (code == 14) {
            activity.hiHelper.showPopup(1);
        } else if (code != 27) {
            ToastUtils.showToast(R.string.hi_failed);
        }

        ToastUtils.reportError("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
    }

    @Override
    public void onSuccess(StatusFlagBean statusFlag) {
        activity.hideLoading();

        ToastUtils.showToast(R.string.hi_suc);

        // Posts a Label carrying the greeted id so that EventBus subscribers can react to the
        // greeting.
        EventBus.getDefault().post(new Label(targetUserId));

        ((PersonalInformationBinding) PersonalInfoActivity2.bindingOf(activity)).ivMsg.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) activity.binding).ivHi.setVisibility(View.GONE);

        // The IM message goes to userInfo.code with the localized hi text. Its success is ignored,
        // and failures and exceptions are only reported.
        CallActions.CallLauncher.sendIMMessage(activity.userInfo.code, activity.getString(R.string.hi), activity.userInfo.reference, false, new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                ToastUtils.reportError("PersonalInfoActivity", "sendHiIM", 1020, "im response code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.reportError("PersonalInfoActivity", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
            }
        });
    }
}
