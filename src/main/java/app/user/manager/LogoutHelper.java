/*
 * Logs the user out by tearing state down in a fixed order: member cache and timers, the RTC call
 * engine, stored login keys, VIP status, IM message observers and notifications, the IM session,
 * and finally every tracked activity before opening the login screen. Stored keys are written by
 * literal name, matching the constants in UserPrefs.
 */
package app.user.manager;

import android.content.Context;

import app.callback.TimerHolder;
import app.call.rtc2.RtcEventHandler;
import h.l.a.client.VipStatus;
import app.model.message.Placeholder;
import app.ui.notification.NotificationHelper;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.raltavik.tinkme.login.activity.LoginActivity;

import common.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

public class LogoutHelper {

    public static volatile LogoutHelper instance;

    public static LogoutHelper getInstance() {
        if (instance == null) {
            synchronized (LogoutHelper.class) {
                if (instance == null) {
                    instance = new LogoutHelper();
                }
            }
        }
        return instance;
    }

    public void logout2(final Context context) {
        // Clearing the cached member first means the next member fetch has no earlier visibility
        // to compare, so no Ticket comes from the old session's data.
        MemberManager.cachedMember = null;
        MemberManager.getInstance().cancelTimer();
        // Ensures the holder exists before its timer and task are cancelled.
        if (TimerHolder.instance == null) {
            TimerHolder.instance = new TimerHolder();
        }
        final TimerHolder timerHolder = TimerHolder.instance;
        final Timer timer = timerHolder.timer;
        if (timer != null) {
            timer.cancel();
        }
        final TimerTask timerTask = timerHolder.task;
        if (timerTask != null) {
            timerTask.cancel();
        }
        final AgoraCallInstance callInstance = AgoraCallInstance.Holder.INSTANCE;
        final AgoraRTCCallImpl rtcCall = callInstance.rtcCall;
        if (rtcCall != null) {
            // The event handler is detached before release so it receives nothing from the engine
            // being shut down.
            final RtcEventHandler eventHandler = callInstance.eventHandler;
            if (eventHandler != null) {
                rtcCall.removeEventHandler(eventHandler);
            }
        }
        AgoraRTCCallImpl.getInstance().release();

        // clear the stored login data
        SpUtils spUtils = StringUtils.putStringAndGet(SpUtils.getInstance().preferences, "accessToken", "");
        // Only session keys are blanked; account, account list, password, match guide and need
        // guide keep their values, so remembered accounts survive logout.
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "imAccessToken", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "userId", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "userStringId", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "imId", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "country", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "gender", "");
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, "userInfo", "");
        spUtils.preferences.edit().putBoolean("is_complete", false).apply();
        SpUtils.getInstance().preferences.edit().putBoolean("has_password", false).apply();
        EventBus.getDefault().post(new Placeholder());

        VipStatus.InstanceHolder.INSTANCE.vipStatus = -1;
        final NotificationHelper notificationHelper = NotificationHelper.InstanceHolder.instance;
        // Passing false unregisters the observer; both the notification helper's and the unread
        // tracker's observers are removed, and shown notifications are cancelled.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(notificationHelper.messageObserver, false);
        NotificationHelper.InstanceHolder.instance.notificationManager.cancelAll();
        // Fully qualified because this package has its own ActivityTracker with the same simple
        // name.
        final app.call.ActivityTracker unreadMessageTracker = app.call.ActivityTracker.ActivityTrackerHolder.instance;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(unreadMessageTracker.messageObserver, false);

        NIMClient.getService(AuthService.class).logout();
        // Activities are finished before LoginActivity starts, so the login screen is the only new
        // entry in ActivityStack's list.
        ActivityStack.getInstance().finishAll();
        LoginActivity.start(context);
    }

}
