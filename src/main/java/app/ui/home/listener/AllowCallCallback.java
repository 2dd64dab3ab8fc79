/*
 * Handles the result of checking whether a call to a profile is allowed, on behalf of
 * PersonalInfoActivity. Every outcome first dismisses the activity's loading dialog. Success
 * starts a video or voice call depending on chatType. A code error sends the user to the VIP or
 * diamonds screen, and a plain error shows a toast, then logs.
 */
package app.ui.home.listener;

import static common.util.CallActions.CallLauncher;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.user.manager.CallbackManager;

public class AllowCallCallback implements CallbackManager.StatusCallback {
    public final PersonalInfoActivity activity;
    /**
     * Compared against "videoChat" and "voiceChat"; any other value makes onSuccess start nothing.
     */
    public final String chatType;

    public AllowCallCallback(PersonalInfoActivity activity, String chatType) {
        this.activity = activity;
        this.chatType = chatType;
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(R.string.check_allow_call_error);
        ToastUtils.logError("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
    }

    @Override
    public void onCodeError(int type) {
        activity.dismissLoadingDialog();
        // 2: VIP required, 1: diamonds required
        if (type == 2) {
            VipActivity.start(activity, "3");
        } else if (type == 1) {
            DiamondsActivity.start(activity);
        }
        // Logged for every type, including ones that open no screen.
        ToastUtils.logError("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + type);
    }

    @Override
    public void onSuccess(FlagsBean result) {
        activity.dismissLoadingDialog();
        // chatType must not be null, since equals is called on it.
        if (chatType.equals("videoChat")) {
            // Both call kinds start from hostActivity with the activity's loaded profile.
            CallLauncher.startVideoCall(activity.hostActivity, activity.profile);
        } else if (chatType.equals("voiceChat")) {
            CallLauncher.startVoiceCall(activity.hostActivity, activity.profile);
        }
    }
}
