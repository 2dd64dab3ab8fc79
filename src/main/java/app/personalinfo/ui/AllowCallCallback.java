/*
 * Receives the result of the call-status request made when the video-call area on the profile
 * screen is tapped. It hides the screen's loading state first. On success it launches a video or
 * voice call to the loaded user, based on the stored callType. On failure it shows a toast or
 * opens a purchase screen, and it logs every failure.
 */
package app.personalinfo.ui;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.user.manager.CallbackManager;
import im.call.CallLauncher;
import pay.ui2.DiamondPayFragment;
import pay.ui2.VipActivity2;

public class AllowCallCallback implements CallbackManager.StatusCallback {

    /**
     * Compared by exact string in onSuccess, so any value other than "videoChat" or "voiceChat"
     * just hides loading and launches nothing.
     */
    public final String callType;
    public final PersonalInfoActivity2 activity;

    public AllowCallCallback(PersonalInfoActivity2 activity, String callType) {
        this.activity = activity;
        this.callType = callType;
    }

    @Override
    public void onSuccess(FlagsBean allowCall) {
        activity.hideLoading();
        if (callType.equals("videoChat")) {
            // The call target is the activity's userInfo, so it must already have been set by a
            // successful profile load.
            CallLauncher.startVideoCall(activity.activity, activity.userInfo);
        } else if (callType.equals("voiceChat")) {
            CallLauncher.startVoiceCall(activity.activity, activity.userInfo);
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();
        ToastUtils.showToast(R.string.check_allow_call_error);
        ToastUtils.logError("PersonalInfoActivity", "onAllowCallError", 1008,
                "code:" + code + ", msg:" + msg);
    }

    @Override
    public void onCodeError(int type) {
        activity.hideLoading();
        // Type 2 opens the VIP page, type 1 the diamond recharge
        if (type == 2) {
            VipActivity2.start(activity, "3");
        } else if (type == 1) {
            DiamondPayFragment.start(activity);
        }
        // Logged for every type, including types that open no screen.
        ToastUtils.logError("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + type);
    }
}
