/*
 * Drives a single one-to-one call by joining the IM signalling service, which carries invites and
 * their answers, with the RTC engine, which carries the media. State lives in public fields of the
 * one shared instance: status, active and ringing say where the call stands, and channelId,
 * peerAccount and incomingInvite name it. Screens call call or invite to start, and rejectInvite,
 * cancelInvite, hangUp or reportLeave to end. Engine callbacks and the signalling observer update
 * the fields and forward to callListener. JoinCallback, TokenCallback and ReleaseCallback get this
 * object to carry the flow on.
 */
package com.milero.michat.agoras.rtm;

import android.content.Context;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.chat.AgoraTokenImpl;

import app.call.model.CallExtras;
import app.call.model2.CallInfo;
import app.call.rtc.CleanupCallback;
import app.call.rtc.JoinCallback;
import app.call.rtc.ReleaseCallback;
import app.call.rtc.TokenCallback;
import app.call.rtc.VideoConfig;
import app.call.rtc2.RtcEventDispatcher;
import app.call.rtc2.RtcEventHandler;
import app.call.rtc2.RtcSessionHub;
import app.call.signal.CallSignalEvents;
import app.core.DisplayConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;

/**
 * One call at a time between this user and one other: the signalling (invite, accept, reject,
 * cancel, hang up) goes through the IM service's signalling channel, the media through the RTC
 * engine. Events of both reach the screens through callListener.
 */
public class AgoraRTCCallImpl {

    /** Where the call stands on this side. */
    public enum Status { IDLE, CALLING, RINGING, IN_CALL, ENDED }

    /** The invite this side sent, kept for cancelling it. */
    public static class InviteRecord {
        public InviteParamBuilder builder;
        public CallInfo callInfo;
    }

    /** The reject custom info by which a side that is already in a call answers an invite. */
    public static final String BUSY = "busy";
    /** Error code reported when no RTC token could be had. */
    public static final int ERR_TOKEN = -101;

    private static AgoraRTCCallImpl instance;

    /** The one call object; its engine and signalling observer are set up again after release(). */
    public static synchronized AgoraRTCCallImpl getInstance() {
        // The engine is made lazily. After release() rtcEngine is null, so the next call starts a
        // fresh engine and registers the observer again, while the other fields keep their values.
        if (instance == null) {
            instance = new AgoraRTCCallImpl();
        }
        if (instance.rtcEngine == null) {
            instance.start(DisplayConfig.InstanceHolder.instance.application);
        }
        return instance;
    }

    public final RtcEventDispatcher callListener = new RtcEventDispatcher();
    /**
     * call() clears it, and cancelInvite reads a null builder as an invite not yet sent.
     */
    public final InviteRecord pendingInvite = new InviteRecord();
    public RtcEngine rtcEngine;
    public Status status = Status.IDLE;
    /** A call is set up on this side (from call or invite until it ends). */
    public boolean active;
    /** An invite waits for its answer. */
    public boolean ringing;
    /** The signalling channel of the current call. */
    public String channelId;
    public ChannelType channelType;
    public String peerAccount;
    /** The invite this side received, until it is answered. */
    public InvitedEvent incomingInvite;
    public String rtcChannelName;
    public String rtcToken;
    /** Hears when the call this side accepted is over (see invite). */
    public RequestCallback<Void> callCallback;

    /** Hangs up the call with the given peer if it still runs (the other side has left it). */
    public final CallSignalEvents signaling = new CallSignalEvents() {
        @Override
        public void hangup(ChannelType callType, String account, int channelId) {
            // The int channelId parameter is not used; the hang-up goes to the signalling channel
            // held in this object's field.
            if (active && account != null && account.equals(peerAccount)) {
                hangUp(AgoraRTCCallImpl.this.channelId, null);
            }
        }
    };

    public final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            callListener.onJoinSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Counts only while a call is set up, so a join report after the call ended leaves
            // status alone.
            if (active) {
                status = Status.IN_CALL;
            }
        }

        // uid 0 is this side's own report.
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (uid != 0) {
                callListener.onNetworkQuality(uid, txQuality);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The peer's uid is passed as text. endAcceptedCall then tells the callee's stored
            // callback, if any, that the call is over.
            callListener.onUserLeft(String.valueOf(uid));
            endAcceptedCall();
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            callListener.onRtcStats(stats);
        }

        @Override
        public void onError(int err) {
            callListener.onError(err, "rtc engine error", false);
        }
    };

    /**
     * The peer's signalling. The screens read the dispatcher's slots by what they show:
     * onUserAccepted is the peer's refusal (avcall_is_reject), onUserRejected a busy peer,
     * onCallEnded the peer's cancel or hang-up.
     */
    public final Observer<ChannelCommonEvent> signalObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent event) {
            // Invites are handled before the channel filter because no channelId is known yet when
            // one arrives.
            if (event.getEventType() == SignallingEventType.INVITE) {
                onInvite((InvitedEvent) event);
                return;
            }
            String eventChannel = event.getChannelBaseInfo().getChannelId();
            // Events for other channels are dropped, and so are this user's own actions echoed
            // back, so only the peer's answer changes the state.
            if (eventChannel == null || !eventChannel.equals(channelId)
                    || ProfileManager.getInstance().isCurrentUser(event.getFromAccountId())) {
                return;
            }
            switch (event.getEventType()) {
                case ACCEPT:
                    ringing = false;
                    status = Status.IN_CALL;
                    break;
                case REJECT:
                    // The RTC channel is left before the close, and the close's ReleaseCallback
                    // clears channelId once it succeeds.
                    endLocally();
                    closeChannel(eventChannel, null);
                    // A side that is already in a call answers with BUSY from onInvite, so such a
                    // reject arrives here and goes out as onUserRejected.
                    if (BUSY.equals(event.getCustomInfo())) {
                        callListener.onUserRejected(event.getFromAccountId());
                    } else {
                        callListener.onUserAccepted(event.getFromAccountId());
                    }
                    break;
                case CANCEL_INVITE:
                case CLOSE:
                case LEAVE:
                    endLocally();
                    // Cleared at once, so a later hangUp from the screen takes its null-channel
                    // path instead of closing the channel again.
                    channelId = null;
                    callListener.onCallEnded(event.getEventType().getValue());
                    break;
                default:
                    break;
            }
        }
    };

    private void start(Context context) {
        // The app id comes from a string resource. The handler is engineHandler, so its callbacks
        // run whichever screen is open.
        rtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), engineHandler);
        VideoConfig config = new VideoConfig();
        VideoEncoderConfiguration encoder = new VideoEncoderConfiguration(config.videoDimensions, config.frameRate, config.orientationMode);
        encoder.degradationPrefer = config.degradationPreference;
        // Video is enabled on the shared engine for every call, voice calls included.
        rtcEngine.enableVideo();
        rtcEngine.setVideoEncoderConfiguration(encoder);
        // true registers the observer; release passes false to take it off.
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(signalObserver, true);
    }

    private static SignallingService signalling() {
        return NIMClient.getService(SignallingService.class);
    }

    /** This side's RTC uid as the caller named it in the invite it answers (0: the engine picks). */
    private int calleeUid() {
        // Must run while incomingInvite is still set. invite() reads it before the accept, since a
        // successful accept clears the field.
        CallInfo info = incomingInvite == null ? null : new Gson().fromJson(incomingInvite.getCustomInfo(), CallInfo.class);
        return info == null ? 0 : info.calleeUserId;
    }

    /** An invite while this side is in a call is refused as busy; otherwise it rings here. */
    private void onInvite(InvitedEvent event) {
        // The busy reject leaves every field alone, so the running call is not disturbed and the
        // second caller sees onUserRejected.
        if (active) {
            InviteParamBuilder busy = new InviteParamBuilder(event.getChannelBaseInfo().getChannelId(),
                    event.getFromAccountId(), event.getRequestId());
            busy.customInfo(BUSY);
            signalling().rejectInvite(busy);
            return;
        }
        status = Status.RINGING;
        // active is set while ringing, so a second invite during ringing is also refused as busy,
        // and reset() leaves this invite in place.
        active = true;
        ringing = true;
        incomingInvite = event;
        channelId = event.getChannelBaseInfo().getChannelId();
        channelType = event.getChannelBaseInfo().getType();
        peerAccount = event.getFromAccountId();
        callListener.onInvited(event);
    }

    public void setEventHandler(RtcEventHandler handler) {
        // Handlers are compared by identity, so the same handler is listed once however often a
        // screen or AgoraCallInstance registers it.
        for (WeakReference<RtcEventHandler> ref : callListener.listeners) {
            if (ref.get() == handler) {
                return;
            }
        }
        // Weak references let a screen that never removes its handler still be collected.
        callListener.listeners.add(new WeakReference<>(handler));
    }

    public void removeEventHandler(RtcEventHandler handler) {
        for (WeakReference<RtcEventHandler> ref : callListener.listeners) {
            if (ref.get() == null || ref.get() == handler) {
                callListener.listeners.remove(ref);
            }
        }
    }

    /**
     * Caller side: creates and joins a signalling channel, then (JoinCallback) asks for the RTC
     * token and invites the peer. The callback hears how the invite went; a failed invite closes
     * the channel.
     */
    public void call(ChannelType type, String channelName, String peerAccid, int uid, int peerUid,
                     CallExtras customInfo, RequestCallback<Void> callback) {
        // State is set before the channel exists, so an invite that arrives during setup is
        // already refused as busy.
        status = Status.CALLING;
        active = true;
        ringing = true;
        channelType = type;
        peerAccount = peerAccid;
        // With the old invite cleared, a cancel that comes before the new invite is recorded
        // closes the channel without a signalling cancel.
        pendingInvite.builder = null;
        pendingInvite.callInfo = null;
        final String self = ProfileManager.getInstance().account;
        signalling().create(type, channelName, null).setCallback(new RequestCallback<ChannelBaseInfo>() {
            @Override
            public void onSuccess(ChannelBaseInfo info) {
                // Stored before the join, so cancel and hang-up can close the channel even while
                // the join is pending.
                channelId = info.getChannelId();
                signalling().join(channelId, uid, null, true).setCallback(new JoinCallback(AgoraRTCCallImpl.this,
                        uid, peerUid, type.getValue(), type, peerAccid, self,
                        new CleanupCallback(AgoraRTCCallImpl.this, callback, channelId), info));
            }

            @Override
            public void onFailed(int code) {
                // Only local state is cleared; no channel was created, so none is closed.
                endLocally();
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                endLocally();
                callback.onException(exception);
            }
        });
    }

    /**
     * Callee side: accepts the invite and joins its signalling channel, then the RTC channel the
     * caller named, once its token has come. appKey is the RTC engine's key. The callback hears a
     * failed accept, or else, once, that the call is over: the other side left it, or it ended here.
     */
    public void invite(InviteParamBuilder builder, String channelId, String rtcChannelName, String optionalInfo,
                       String appKey, RequestCallback<Void> callback) {
        // The engine is made here only when release() dropped it and getInstance() has not run
        // since; appKey is used just for that case.
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(DisplayConfig.InstanceHolder.instance.application, appKey, engineHandler);
        }
        // Read before the accept because onSuccess nulls incomingInvite. The same uid joins the
        // signalling channel and goes to TokenCallback for the RTC join.
        final int uid = calleeUid();
        signalling().acceptInviteAndJoin(builder, uid).setCallback(new RequestCallback<ChannelFullInfo>() {
            @Override
            public void onSuccess(ChannelFullInfo info) {
                AgoraRTCCallImpl.this.channelId = channelId;
                AgoraRTCCallImpl.this.rtcChannelName = rtcChannelName;
                status = Status.IN_CALL;
                active = true;
                ringing = false;
                incomingInvite = null;
                // Stored for endAcceptedCall, which fires it once when the peer goes offline or
                // the call ends here.
                callCallback = callback;
                ((AgoraTokenImpl) RtcSessionHub.getInstance().listener).requestToken(rtcChannelName, null,
                        new TokenCallback(AgoraRTCCallImpl.this, rtcChannelName, optionalInfo, uid));
            }

            @Override
            public void onFailed(int code) {
                // A failed accept changes no state here, so this side is still ringing.
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** Callee side: refuses the invite. */
    public void rejectInvite(InviteParamBuilder builder, RequestCallback callback) {
        signalling().rejectInvite(builder).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // State is cleared only once the reject has gone through; on failure the invite
                // stays recorded.
                endLocally();
                incomingInvite = null;
                channelId = null;
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** Caller side: takes the invite back and closes the channel. */
    public void cancelInvite(RequestCallback callback) {
        RequestCallback<Void> closing = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                endLocally();
                closeChannel(channelId, callback);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        };
        if (pendingInvite.builder == null) {
            // The invite has not gone out yet (the token is still pending).
            closing.onSuccess(null);
        } else {
            // The cancel's success runs closing, so on this path the channel is closed only after
            // the invite was withdrawn. A failed cancel leaves the call and the channel as they
            // were and only reports.
            signalling().cancelInvite(pendingInvite.builder).setCallback(closing);
        }
    }

    /** Either side: leaves the RTC channel and closes the signalling channel for both. */
    public void hangUp(String channelId, RequestCallback callback) {
        // The media is left before the close is even sent, so a failed close still leaves this
        // side out of the RTC channel.
        endLocally();
        // channelId is null after the peer cancelled, closed or left, or after a close went
        // through. Then nothing is sent, and a given callback hears success at once.
        if (channelId == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        closeChannel(channelId, callback);
    }

    /** Closes a signalling channel; on success channelId is cleared (ReleaseCallback). */
    public void closeChannel(String channelId, RequestCallback<Void> callback) {
        // ReleaseCallback passes the outcome on to callback.
        signalling().close(channelId, false, null).setCallback(new ReleaseCallback(this, callback));
    }

    /** Leaves the signalling channel without closing it for the other side. */
    public void reportLeave(RequestCallback<Void> callback) {
        // Unlike hangUp, callback must not be null here, since both paths call it directly.
        endLocally();
        if (channelId == null) {
            callback.onSuccess(null);
            return;
        }
        // The leave's outcome goes straight to the given callback, and channelId is kept.
        signalling().leave(channelId, false, null).setCallback(callback);
    }

    /** The call ends on this side: the RTC channel is left and the flags cleared. */
    private void endLocally() {
        // ENDED lasts until reset() finds active false and moves to IDLE.
        status = Status.ENDED;
        active = false;
        ringing = false;
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        endAcceptedCall();
    }

    /** Tells the accepted call's callback, once, that the call is over. */
    private void endAcceptedCall() {
        // Read and cleared before the call, so it reports only once. For example, the peer goes
        // offline: onUserOffline fires the callback and nulls it, and the hang-up that follows
        // finds null and reports nothing.
        RequestCallback<Void> callback = callCallback;
        callCallback = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** After a failed RTC join: this side is out of the call, the channel stays for hanging up. */
    public void resetCall() {
        // channelId is kept, so a later hangUp still closes the signalling channel.
        endLocally();
        rtcToken = null;
        rtcChannelName = null;
    }

    public static void onJoinChannelFailed(AgoraRTCCallImpl call, int code, String channelId) {
        // The given channel is closed for both sides, and the error is fatal, which the screens
        // take as a reason to finish.
        call.endLocally();
        call.closeChannel(channelId, null);
        call.callListener.onError(code, "join channel failed", true);
    }

    public static void onTokenFailed(AgoraRTCCallImpl call) {
        call.callListener.onError(ERR_TOKEN, "get rtc token failed", true);
        // The error goes out first; then hangUp closes the channel held in channelId.
        call.hangUp(call.channelId, null);
    }

    /** Back to no call, for the next one (the screens call it when they open and close). */
    public void reset() {
        // A call that is ringing or running keeps its fields, so the reset a screen does on
        // opening cannot wipe an invite it is about to answer. It only takes effect once the flags
        // are cleared, as the screens' finish() does.
        if (!active) {
            status = Status.IDLE;
            channelId = null;
            peerAccount = null;
            incomingInvite = null;
        }
    }

    /** Drops the engine and the signalling observer; the next getInstance() sets them up anew. */
    public synchronized void release() {
        // Repeated calls do nothing once the engine is gone.
        if (rtcEngine == null) {
            return;
        }
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(signalObserver, false);
        // RtcEngine.destroy is static and drops the engine the SDK created.
        RtcEngine.destroy();
        rtcEngine = null;
    }
}
