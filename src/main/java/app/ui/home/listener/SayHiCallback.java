/*
 * Handles the result of a say-hi request from the profile screen, and both outcomes dismiss the
 * loading dialog first. On error, code 14 opens a popup through the activity's presenter, 27 stays
 * silent, and others show a toast; all are logged. On success it shows a toast, posts a Label
 * event, swaps the hi controls for the message controls, and sends a text message through
 * CallLauncher whose failures are only logged.
 */
package app.ui.home.listener;

import android.text.TextUtils;
import android.view.View;

import static common.util.CallActions.CallLauncher;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import org.greenrobot.eventbus.EventBus;

import app.model2.Label;
import app.im.bootstrap.ToastUtils;
import app.model.remote.StatusFlagBean;
import app.ui.binding.PersonalInformationBinding;
import app.user.manager.CallbackManager;

public class SayHiCallback implements CallbackManager.ItemCallback {
    public final PersonalInfoActivity activity;
    /**
     * The id carried by the Label posted on success.
     */
    public final String targetId;

    public SayHiCallback(PersonalInfoActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissLoadingDialog();
        // Code 14 opens popup 1 instead of a toast. Code 27 gets neither, but is still logged
        // below.
        if (code == 14) {
            activity.statePresenter.showPopup(1);
        } else if (code != 27) {
            ToastUtils.showToast(R.string.hi_failed);
        }
        ToastUtils.logError("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
    }

    @Override
    public void onSuccess4(StatusFlagBean result) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(R.string.hi_suc);
        // Posts a Label carrying the target id on the default EventBus.
        EventBus.getDefault().post(new Label(targetId));
        // swap the say-hi button for the message button
        ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(activity)).ivMsg.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) activity.binding).ivHi.setVisibility(View.GONE);
        // The word labels under the buttons are switched as well, found by id on the activity.
        activity.findViewById(R.id.tv_msg_word).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tv_hi_word).setVisibility(View.GONE);
        // Sends the localized hi string to profile.code, passing profile.note. The interface has
        // already switched before this send, whatever its outcome.
        CallLauncher.sendTextMessage(activity.profile.code, activity.getString(R.string.hi), activity.profile.note, false, new RequestCallback<Void>() {
            @Override
            public void onException(Throwable e) {
                // A null exception, or one with an empty message, is logged as "no message".
                ToastUtils.logError("PersonalInfoActivity", "sendHiIM", 1020,
                        e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "no message");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.logError("PersonalInfoActivity", "sendHiIM", 1020, "im response code:" + code);
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }
}
