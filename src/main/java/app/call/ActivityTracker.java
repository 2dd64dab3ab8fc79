/*
 * Tracks the last resumed activity and turns incoming call record messages into call screens. Once
 * registered for lifecycle callbacks, onActivityResumed keeps currentActivity current;
 * messageObserver reads it and, while the app is in the foreground, stays silent when that
 * activity's class is in excludedActivities. Each message with a CallRecordAttachment launches an
 * audio call when callType is 1 and a video call otherwise.
 */
package app.call;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import common.util.CallActions;
import app.message.attachment.CallRecordAttachment;
import app.ui.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 专门用来存储activity的
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static class ActivityTrackerHolder {
        public static ActivityTracker instance = new ActivityTracker();
    }

    /**
     * Set only on resume and never cleared, so it holds the last resumed activity even after it
     * pauses or is destroyed.
     */
    public Activity currentActivity;

    /**
     * Matched by exact class, so a subclass of a listed activity is not excluded.
     */
    public List<Class<?>> excludedActivities = new ArrayList<>();

    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            // Until some activity has resumed, every batch is dropped, even when the app is in the
            // background.
            if (currentActivity == null) return;
            // The exclusion list applies only in the foreground; in the background calls launch
            // whatever activity was last resumed.
            if (!NotificationHelper.InstanceHolder.instance.inBackground) {
                // 当前activity在排除列表中时不弹出呼叫页面
                for (Class<?> clazz : excludedActivities) {
                    if (clazz == currentActivity.getClass()) {
                        return;
                    }
                }
            }
            // Every call record in the batch launches its own call; two such messages give two
            // launches.
            for (IMMessage message : messages) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment != null && attachment instanceof CallRecordAttachment) {
                    // 在这里产生来电，弹出来电页面
                    CallRecordAttachment callRecordAttachment = (CallRecordAttachment) attachment;
                    // Any callType other than 1, such as 2, takes the video path; both paths pass
                    // an id made from the current time in ms plus a random 0 to 999, e.g. t + 250
                    // as a string.
                    if (callRecordAttachment.callType == 1) {
                        // audio
                        CallActions.CallLauncher.launchCall(message, message.getFromAccount(),
                            String.valueOf(ChannelType.AUDIO.getValue()),
                            (System.currentTimeMillis() + new Random().nextInt(1000)) + "",
                            callRecordAttachment.duration);
                    }
                    else {
                        // video
                        CallActions.CallLauncher.launchCall(message, message.getFromAccount(),
                            String.valueOf(ChannelType.VIDEO.getValue()),
                            (System.currentTimeMillis() + new Random().nextInt(1000)) + "",
                            callRecordAttachment.duration);

                    }
                }
            }

        }
    };


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // The only place currentActivity changes.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
