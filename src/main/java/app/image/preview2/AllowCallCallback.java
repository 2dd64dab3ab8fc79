/*
 * Handles the result of the call-permission request that PersonalInfoActivity2 sends when its
 * video-call button is tapped. Each of the three outcomes first hides the activity's loading
 * state. It then launches the call, opens a purchase screen, or shows an error toast, and failures
 * are also reported.
 */
package app.image.preview2;

import com.raltavik.tinkme.R;

import app.call.CallActions;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.pay.shop.DiamondShopActivity;
import app.pay.shop.VipActivity2;
import app.user.manager.CallbackManager;

public class AllowCallCallback implements CallbackManager.StatusCallback {
    public final PersonalInfoActivity2 activity;
    public final String callType;

    public AllowCallCallback(PersonalInfoActivity2 activity, String callType) {
        this.activity = activity;
        this.callType = callType;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.activity.hideLoading();
        ToastUtils.showToast(R.string.check_allow_call_error);
        ToastUtils.reportError("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + errorCode + ", msg:" + errorMessage);
    }

    @Override
    public void onSuccess(FlagsBean flags) {
        activity.hideLoading();
        // Only "videoChat" and "voiceChat" launch anything, and any other call type just hides
        // loading; the call uses the userInfo that showPersonalInfo stored.
        if (callType.equals("videoChat")) {
            CallActions.CallLauncher.startVideoCall(activity.activity, activity.userInfo);
        } else if (callType.equals("voiceChat")) {
            CallActions.CallLauncher.startVoiceCall(activity.activity, activity.userInfo);
        }
    }

    @Override
    public void onCodeError(int flagCode) {
        activity.hideLoading();
        // Flag code 2 opens the VIP page with argument "3" and flag code 1 opens the diamond shop;
        // any other code opens nothing but is still reported below.
        if (flagCode == 2) {
            VipActivity2.start(activity, "3");
        } else if (flagCode == 1) {
            DiamondShopActivity.start(activity);
        }

        ToastUtils.reportError("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + flagCode);
    }
}
