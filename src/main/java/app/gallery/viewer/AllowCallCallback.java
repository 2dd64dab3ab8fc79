/*
 * Handles the outcome of a call-permission check started from PersonalInfoActivity2. Each callback
 * first dismisses the activity's loading state. Success opens a video or voice call to the shown
 * user, a general error shows a toast and logs, and a code error routes to a purchase page.
 */
package app.gallery.viewer;

import com.raltavik.tinkme.R;

import common.util.StringUtils;
import im.call.CallActions;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.user.manager.CallbackManager;
import app.vip.ui2.DiamondGoodsActivity;
import app.vip.ui2.VipActivity2;

public class AllowCallCallback implements CallbackManager.StatusCallback {

    public final PersonalInfoActivity2 activity;
    public final String callType;

    public AllowCallCallback(PersonalInfoActivity2 activity, String type) {
        this.activity = activity;
        this.callType = type;
    }

    @Override
    public void onSuccess(FlagsBean bean) {
        activity.dismissLoading();

        // callType picks the call kind; a value other than "videoChat" or "voiceChat" ends success
        // with only the loading dismissed.
        if (callType.equals("videoChat")) {
            CallActions.CallLauncher.startVideoCall(activity.activity, activity.userInfo);
        } else if (callType.equals("voiceChat")) {
            CallActions.CallLauncher.startVoiceCall(activity.activity, activity.userInfo);
        }
    }

    @Override
    public void onError(int resultCode, String msg) {
        activity.dismissLoading();

        ToastUtils.showToast(R.string.check_allow_call_error);
        ToastUtils.logEvent("PersonalInfoActivity",
                "onAllowCallError", 1008,
                "code:" + resultCode + ", msg:" + msg);
    }

    @Override
    public void onCodeError(int type) {
        activity.dismissLoading();

        // Type 2 opens the VIP page with source "3" and type 1 the diamond page; any other type is
        // only logged below.
        if (type == 2) {// 跳转会员页
            VipActivity2.startWithSource(activity, "3");
        } else if (type == 1) {// 跳转钻石购买页
            DiamondGoodsActivity.start(activity);
        }

        StringUtils.logCode("type:",
                type, "PersonalInfoActivity",
                "onAllowCallFailed", 1007);
    }

}
