/*
 * Watches every activity of the app through the lifecycle callbacks, to track the resumed screen
 * and whether a call screen exists. On each activity creation it fetches the call object and
 * registers its own invite handler with it. When the call object reports an invite, launchIncoming
 * starts the audio or video call screen in a new task, with the invite's ids as extras, unless a
 * listed screen is in the foreground. The screens call reset to clear per-call state, and sign-out
 * calls release to drop the handler.
 */
package com.milero.michat.agoras.rtm;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import app.call.model2.CallInfo;
import app.call.rtc2.RtcEventHandler;
import app.core.DisplayConfig;
import app.ui.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings up the incoming call screen when an invite arrives, unless the user is on a screen that
 * must not be covered, and knows whether a call screen is open.
 */
public class AgoraCallInstance implements Application.ActivityLifecycleCallbacks {
    /**
     * The holder class is only initialised, and the instance only built, on first access to
     * INSTANCE.
     */
    public static class Holder {
        public static final AgoraCallInstance INSTANCE = new AgoraCallInstance();
    }

    /** The call object, from the first activity on (the app is set up by then). */
    public AgoraRTCCallImpl rtcCall;
    /**
     * Matched by exact class, so a subclass of a listed screen is not excluded.
     */
    public final List<Class<?>> excludedActivities = new ArrayList<>();
    public NotificationManager notificationManager;
    public Activity currentActivity;
    /** A call screen is open. */
    public boolean inCall;
    /** The overlay permission was granted for the small call window. */
    public boolean smallScreenPermitted;

    /**
     * Kept in a final field because the dispatcher holds its handlers only through weak
     * references; without this strong reference the handler could be collected and invites would
     * go unheard.
     */
    public final RtcEventHandler eventHandler = new RtcEventHandler() {
        @Override
        public void onInvited(InvitedEvent event) {
            launchIncoming(event);
        }
    };

    /**
     * The invite's custom info carries the caller's CallInfo (the RTC channel name). In the
     * foreground an excluded screen keeps the invite from showing; it rings on the caller's side
     * until cancelled.
     */
    public void launchIncoming(InvitedEvent event) {
        // In the background the check is skipped, so an invite always opens its screen there. A
        // null currentActivity (nothing resumed yet, or the resumed one destroyed) also lets it
        // through.
        if (currentActivity != null && !NotificationHelper.InstanceHolder.instance.inBackground
                && excludedActivities.contains(currentActivity.getClass())) {
            return;
        }
        // If the custom info parses to null, the screen gets a null RTC channel name and a uid of
        // 0.
        CallInfo info = new Gson().fromJson(event.getCustomInfo(), CallInfo.class);
        boolean audio = event.getChannelBaseInfo().getType() == ChannelType.AUDIO;
        Context context = DisplayConfig.InstanceHolder.instance.application;
        Intent intent = new Intent(context, audio ? AgoraAudioActivity.class : AgoraVideoActivity.class);
        // Needed because the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These keys are the ones AgoraAudioActivity.onCreate reads to pick the callee flow and to
        // rebuild the invite.
        intent.putExtra("invent_call_received", true);
        intent.putExtra("invent_channelId", event.getChannelBaseInfo().getChannelId());
        intent.putExtra("invent_fromAccountId", event.getFromAccountId());
        intent.putExtra("invent_requestId", event.getRequestId());
        intent.putExtra("rtc_channel_name", info == null ? null : info.channelName);
        intent.putExtra("other_side_user_id", info == null ? 0 : info.callerUserId);
        context.startActivity(intent);
    }

    private static boolean isCallScreen(Activity activity) {
        return activity instanceof AgoraVideoActivity || activity instanceof AgoraAudioActivity
                || activity instanceof RobotAVActivity;
    }

    /** Clears what the last call screen left. */
    public void reset() {
        smallScreenPermitted = false;
        // rtcCall is null until the first activity has been created.
        if (rtcCall != null) {
            rtcCall.reset();
        }
    }

    public void release() {
        if (rtcCall != null) {
            rtcCall.removeEventHandler(eventHandler);
        }
        // rtcCall itself stays set; the next onActivityCreated registers the handler again.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // inCall follows creation and destruction, not visibility, so a minimized call screen
        // still counts.
        if (isCallScreen(activity)) {
            inCall = true;
        }
        // After a sign-out (LogoutHelper releases the call and takes the handler off) the next
        // screen sets both up again.
        rtcCall = AgoraRTCCallImpl.getInstance();
        // setEventHandler skips a handler that is already listed, so registering on every activity
        // creation adds it only once.
        rtcCall.setEventHandler(eventHandler);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the last resumed screen is kept. Pausing does not clear it, so a screen stays
        // current until another one resumes or it is destroyed.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isCallScreen(activity)) {
            inCall = false;
        }
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
