/*
 * Handles the result of the greeting request sent when the greeting button on the profile is
 * tapped. On success it hides loading and shows a toast. It then posts a Label event with the
 * target id, swaps the greeting button for the message button, and sends a greeting text through
 * CallLauncher. On error it hides loading and picks a popup, a toast or no message based on the
 * code.
 */
package app.personalinfo.ui;

import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.ui.binding.PersonalInformationBinding;
import app.user.manager.CallbackManager;
import im.call.CallLauncher;
import org.greenrobot.eventbus.EventBus;

public class SayHiCallback implements CallbackManager.ItemCallback {
    public final PersonalInfoActivity2 activity;
    /**
     * The profile id taken from the activity's userId and carried in the Label event; the text
     * message goes to userInfo.code instead.
     */
    public final String targetId;

    public SayHiCallback(PersonalInfoActivity2 activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess4(StatusFlagBean item) {
        activity.hideLoading();
        ToastUtils.showToast(R.string.hi_suc);
        // Posted to EventBus carrying targetId, so subscribers receive the id of the greeted
        // profile.
        EventBus.getDefault().post(new Label(this.targetId));
        ((PersonalInformationBinding) PersonalInfoActivity2.getBinding(this.activity)).ivMsg.setVisibility(View.VISIBLE);
        this.activity.binding.ivHi.setVisibility(View.GONE);
        // The send result never changes the UI. onFailed and onException only log under code 1020,
        // using "no message" when the exception or its message is null or empty.
        CallLauncher.sendTextMessage(this.activity.userInfo.code,
                this.activity.getString(R.string.hi),
                this.activity.userInfo.reference,
                false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.logError("PersonalInfoActivity", "sendHiIM", 1020,
                                "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.logError("PersonalInfoActivity", "sendHiIM", 1020,
                                exception != null && !TextUtils.isEmpty(exception.getMessage()) ?
                                        exception.getMessage() : "no message");
                    }
                });
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();
        // Code 14 opens a popup, code 27 shows no toast
        if (code == 14) {
            // The popup manager belongs to the activity and is created in its onCreate.
            activity.presenter3.showPopup(1);
        } else if (code != 27) {
            ToastUtils.showToast(R.string.hi_failed);
        }
        // Every error is logged, including code 27, which shows no toast.
        ToastUtils.logError("PersonalInfoActivity", "onSayHiError", 1006,
                "code:" + code + ",msg:" + msg);
    }
}
