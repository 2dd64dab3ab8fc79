/*
 * Handles the reply to a say-hi request from PersonalInfoActivity2. Every outcome first dismisses
 * the activity's loading state. An error picks a popup, a toast or nothing by result code and is
 * logged. Success shows a toast, swaps the hi button for the message button and sends a hi text
 * message to the user whose code and reference are held in the activity's userInfo.
 */
package app.gallery.viewer;

import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;

import common.util.StringUtils;
import im.call.CallActions;
import app.im.bootstrap.ToastUtils;
import app.model2.Label;
import app.model.remote.StatusFlagBean;
import app.user.manager.CallbackManager;

import p.a.a.c;

public class SayHiCallback implements CallbackManager.ItemCallback {

    public final PersonalInfoActivity2 activity;
    public final String userId;

    public SayHiCallback(PersonalInfoActivity2 activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(int resultCode, String msg) {
        activity.dismissLoading();

        // Code 14 shows popup 1, code 27 shows nothing, and any other code shows the failure
        // toast; all three are logged.
        if (resultCode == 14) {
            activity.popupHelper.showPopup(1);
        } else if (resultCode != 27) {
            ToastUtils.showToast(R.string.hi_failed);
        }
        ToastUtils.logEvent("PersonalInfoActivity",
                "onSayHiError", 1006,
                StringUtils.buildMessage("code:", resultCode, ",msg:", msg));
    }

    @Override
    public void onSuccess(StatusFlagBean status) {
        activity.dismissLoading();

        ToastUtils.showToast(R.string.hi_suc);
        c.c().f(new Label(userId));
        // say hi 成功之后隐藏say hi 按钮，显示私信按钮
        activity.binding.ivMsg.setVisibility(View.VISIBLE);
        activity.binding.ivHi.setVisibility(View.GONE);

        // 发送 hi 消息
        CallActions.CallLauncher.sendMessage(
                activity.userInfo.code,
                activity.getString(R.string.hi),
                activity.userInfo.reference,
                false,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    // Send failures only log the response code; the buttons already switched stay
                    // as they are.
                    @Override
                    public void onFailed(int code) {
                        StringUtils.logCode(
                                "im response code:",
                                code,
                                "PersonalInfoActivity",
                                "sendHiIM",
                                1020
                        );

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception or its message is null or
                        // empty.
                        ToastUtils.logEvent("PersonalInfoActivity",
                                "sendHiIM", 1020,
                                (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message");

                    }
                });

    }
}
