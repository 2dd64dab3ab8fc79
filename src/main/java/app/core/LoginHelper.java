/*
 * Logs in to the NIM SDK with an account and token, and on success also updates the profile
 * manager and registers two incoming-message observers. Failures and exceptions reach the caller's
 * callback unchanged.
 */
package app.core;

import com.milero.michat.achat.ui.model.ProfileManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import app.call.ActivityTracker;
import app.ui.notification.NotificationHelper;

public class LoginHelper {
    /**
     * requestCallback must be non-null, because every outcome calls it without a null check.
     */
    public static void login2(String account, String token, final RequestCallback<LoginInfo> requestCallback) {
        LoginInfo loginInfo = new LoginInfo(account, token, null, 0);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            public void onException(Throwable throwable) {
                requestCallback.onException(throwable);
            }

            public void onFailed(int code) {
                requestCallback.onFailed(code);
            }

            public void onSuccess(LoginInfo loginInfo) {
                // The caller's onSuccess runs first, so the profile update and the observer
                // registration happen after it returns and are skipped if it throws.
                requestCallback.onSuccess(loginInfo);
                ProfileManager.getInstance().onUserLogined(account, token);
                // The sign-out removes the incoming-message observers; each login puts them back.
                MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
                observe.observeReceiveMessage(NotificationHelper.InstanceHolder.instance.messageObserver, true);
                observe.observeReceiveMessage(ActivityTracker.ActivityTrackerHolder.instance.messageObserver, true);
            }
        };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }
}
