/*
 * Handles an incoming-call intent for one account by starting the call screen once and re-posting
 * the call message on EventBus after a delay. onIntent ignores the intent when accountId differs
 * from the current token, and uses CallState's pendingAudio flag so that a second intent while one
 * is pending only re-posts its message after 1 s instead of starting another screen. On Android 10
 * and later in the background it first shows a notification unless a call is already in progress,
 * then starts the activity either way; the first intent re-posts its message after 2 s.
 */
package app.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import common.util.CallActions;
import app.call.model.CallState;
import h.l.a.client.ImagePreloader;
import app.core.DisplayConfig;

import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

public class CallIntentHandler implements RobotAVActivity.onIntentListener {
    /**
     * Started as the call screen and also handed to buildNotification.
     */
    public final Intent callIntent;
    public final String accountId;
    public final String title;
    public final String content;
    public final String subtitle;
    public final String tag;
    /**
     * Posted again on EventBus after the delay.
     */
    public final IMMessage pendingMessage;

    public CallIntentHandler(String id, IMMessage msg, Intent intent, String title,
        String content, String subtitle, String tag) {

        this.accountId = id;
        this.pendingMessage = msg;
        this.callIntent = intent;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.tag = tag;
    }

    @Override
    public void onIntent(Intent intent) {
        // 判断id是否一致
        if (!TextUtils.equals(accountId, ImagePreloader.InstanceHolder.INSTANCE.api.getToken())) return;
        // 已有待处理的呼叫时，只延时重新投递消息
        if (CallState.InstanceHolder.instance.pendingAudio) {
            // Each new Timer runs its task on its own background thread, so the EventBus post
            // comes from there; the return after scheduling leaves the pending flag set and starts
            // nothing.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(pendingMessage);
                }
            }, 1000L);
            return;
        }
        else {
            // Set before the activity starts so an intent arriving meanwhile takes the delayed
            // re-post path; nothing here clears it.
            CallState.InstanceHolder.instance.pendingAudio = true;
            // Android 10 及以上且在后台时，先发出通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                // During an ongoing call the notification is skipped, but the activity below still
                // starts.
                if (!AgoraCallInstance.Holder.INSTANCE.inCall) {
                    Notification notification = CallActions.CallLauncher.buildNotification(callIntent,
                        title, content, subtitle, tag);
                    NotificationManager notificationManager = AgoraCallInstance.Holder.INSTANCE.notificationManager;
                    // Without a NotificationManager only the activity starts.
                    if (notificationManager != null) {
                        // A fixed id means a later call notification replaces the earlier one
                        // instead of stacking.
                        notificationManager.notify(1025, notification);
                    }
                }
                DisplayConfig.InstanceHolder.instance.application.startActivity(callIntent);
            }
            else {
                DisplayConfig.InstanceHolder.instance.application.startActivity(callIntent);
            }

            // 发一个延时消息过去
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(pendingMessage);
                }
            }, 2000L);
        }

    }
}
