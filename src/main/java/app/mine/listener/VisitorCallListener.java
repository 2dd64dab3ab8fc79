/*
 * Acts on the outcome of a call-permission check started from the visitor list, and every branch
 * first dismisses the loading dialog shown before the request. On success it starts a video or
 * voice call for the stored profile, chosen by chatType. An error code of 2 opens the VIP screen,
 * 1 opens the diamonds screen, and every code is logged.
 */
package app.mine.listener;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;

import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.ProfileBean2;
import app.user.manager.CallbackManager;
import static common.util.CallActions.CallLauncher;
import common.util.StringUtils;

public class VisitorCallListener implements CallbackManager.StatusCallback {
    public final VisitorActivity activity;
    public final String chatType;
    public final ProfileBean2 callInfo;

    public VisitorCallListener(VisitorActivity constructor, String typeVideo, ProfileBean2 itemData) {
        this.activity = constructor;
        this.chatType = typeVideo;
        this.callInfo = itemData;
    }

    @Override
    public void onCodeError(int code) {
        activity.dismissLoadingDialog();
        // Example: code 0 opens neither screen, but it is still logged below.
        if (code == 2) {
            VipActivity.start(activity, "3");
        } else if (code == 1) {
            DiamondsActivity.start(activity);
        }
        StringUtils.logFailure("type:", code, "PersonalInfoActivity", "onAllowCallFailed", 1007);
    }

    @Override
    public void onSuccess(FlagsBean flagsBean) {
        activity.dismissLoadingDialog();
        // A chatType other than videoChat or voiceChat starts no call; VisitorItemClickListener
        // passes videoChat.
        if (chatType.equals("videoChat")) {
            CallLauncher.startVideoCall(activity, callInfo);
        } else if (chatType.equals("voiceChat")) {
            CallLauncher.startVoiceCall(activity, callInfo);
        }
    }

    @Override
    public void onError(int code, String error) {
        activity.dismissLoadingDialog();
        // Request errors, as opposed to coded refusals, only show a toast and log the code and
        // message.
        ToastUtils.showToast(R.string.check_allow_call_error);
        ToastUtils.logError("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + error);
    }
}
