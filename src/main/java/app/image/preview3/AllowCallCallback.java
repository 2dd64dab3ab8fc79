/*
 * Handles the result of the call-permission check started from the profile screen. Every outcome
 * first hides the screen's loading indicator. A generic error then shows a toast and logs the
 * code, a coded refusal opens a purchase screen, and success starts a video or voice call to the
 * viewed user, chosen by the call type given at construction.
 */
package app.image.preview3;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.pay.view.DiamondRechargeActivity;
import app.pay.view.VipActivity2;
import app.user.manager.CallbackManager;

import app.media.call.launch.CallActions;

public class AllowCallCallback implements CallbackManager.StatusCallback {

    private final PersonalInfoActivity2 activity;
    private final String callType;

    public AllowCallCallback(PersonalInfoActivity2 activity, String callType) {
        this.activity = activity;
        this.callType = callType;
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();
        ToastUtils.show(R.string.check_allow_call_error);
        ToastUtils.log("PersonalInfoActivity", "onAllowCallError", 1008,
                "code:" + code + ", msg:" + msg);
    }

    @Override
    public void onCodeError(int code) {
        activity.hideLoading();
        // Code 2 opens the VIP screen with source "3", code 1 opens diamond recharge, and any
        // other code is only logged.
        if (code == 2) {
            VipActivity2.start(activity, "3");
        } else if (code == 1) {
            DiamondRechargeActivity.start(activity);
        }
        ToastUtils.log("PersonalInfoActivity", "onAllowCallFailed", 1007,
                "type:" + code);
    }

    @Override
    public void onSuccess(FlagsBean data) {
        activity.hideLoading();
        // A call type other than "videoChat" or "voiceChat" only hides the loading indicator.
        if (callType.equals("videoChat")) {
            CallActions.CallLauncher.startVideoCall(activity.activity, activity.userInfo);
        } else if (callType.equals("voiceChat")) {
            CallActions.CallLauncher.startVoiceCall(activity.activity, activity.userInfo);
        }
    }
}
