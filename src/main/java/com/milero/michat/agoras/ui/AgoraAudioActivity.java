/*
 * Shows one voice call from either side and drives it through the shared AgoraRTCCallImpl.
 * onCreate reads the intent, registers rtcEventHandler and asks for the microphone;
 * CallStartCallback then rings and wires accept and reject, or starts the outgoing call. Reports
 * arrive on rtcEventHandler and are moved to the UI thread. The first network report of the peer
 * starts the chronometer and CallHeartbeat, and the peer's refusal, busy reply, hang-up or cancel
 * closes the screen. Every exit goes through finish(), which clears the call flags, leaves the RTC
 * channel and removes the small window.
 */
package com.milero.michat.agoras.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.raltavik.tinkme.R;

import app.agora.callback.AudioCallPermissionCallback;
import app.agora.callback.AudioLeaveLogCallback;
import app.agora.callback.AudioNoopCallback;
import app.agora.callback.AudioUserQueryCallback;
import app.audio.route.AudioRouteManager;
import app.call.model.CallState;
import app.call.rtc2.CallHeartbeat;
import app.call.rtc2.RtcEventHandler;
import app.contact.BaseActivity;
import app.main.core.client.UserSession;
import app.model.UserDetail;
import app.model.message.Placeholder;
import app.ui.binding.AudioCallBinding;
import app.ui.floatwindow.FloatWindow;
import h.l.a.client.ApiManager;
import h.l.a.client.ItemRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static common.util.CallActions.CallLauncher;

/**
 * The voice call screen, for both sides, in the shape of AgoraVideoActivity: "invent_call_received"
 * picks the callee flow, "call_out_user" the caller flow. Leaving it during a call keeps the call
 * in the small window of FloatWindow.
 */
public class AgoraAudioActivity extends BaseActivity {
    public static final String TAG = AgoraAudioActivity.class.getSimpleName();

    public AudioCallBinding binding;
    public String channelId;
    public String fromAccountId;
    public String requestId;
    public String rtcChannelName;
    public boolean callReceived;
    public InviteParamBuilder inviteParams;
    /** The other side of an outgoing call, from the intent. */
    public UserModel callOutUser;
    /** The other side's profile, once the user query has answered. */
    public UserDetail otherUser;
    public AgoraRTCCallImpl rtcCall;
    public CallStartCallback callListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean audioMuted;
    public boolean timerStarted;
    /**
     * Set by finish(), so onPause does not minimize a closing screen and the rating prompt shows
     * at most once.
     */
    public boolean finishCalled;
    /**
     * Becomes true at the first focus and never goes back to false; see onWindowFocusChanged.
     */
    public boolean hasFocus;
    /**
     * Starts at 0, so the first accept tap is never ignored.
     */
    public long lastClickTime;

    public static void startOutgoingCall(Context context, UserModel otherSideUserObj) {
        Intent intent = new Intent(context, AgoraAudioActivity.class);
        // The peer model goes through as a Serializable extra, and with invent_call_received false
        // onCreate takes the caller flow.
        intent.putExtra("call_out_user", otherSideUserObj);
        intent.putExtra("invent_call_received", false);
        context.startActivity(intent);
    }

    /** Brings back the task whose base activity is this screen, if one runs. */
    public static void bringToFront(AgoraAudioActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        // Only the first task whose base activity is this screen is moved to the front.
        List<ActivityManager.RunningTaskInfo> infoList = am.getRunningTasks(Integer.MAX_VALUE);
        if (infoList == null) {
            return;
        }
        for (ActivityManager.RunningTaskInfo taskInfo : infoList) {
            if (taskInfo.baseActivity != null
                    && TextUtils.equals(AgoraAudioActivity.class.getName(), taskInfo.baseActivity.getClassName())) {
                am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                break;
            }
        }
    }

    public static void hideLoadingView(AgoraAudioActivity activity) {
        activity.binding.loading.setVisibility(View.GONE);
    }

    /** The engine's events, moved to the UI thread; see AgoraVideoActivity for what each means. */
    public final RtcEventHandler rtcEventHandler = new RtcEventHandler() {
        @Override
        public void onUserJoined(String account) {
            runOnUiThread(() -> {
                // A join report naming any account other than this user's closes the screen with
                // the hung-up tip.
                if (!isDestroyed() && !ProfileManager.getInstance().isCurrentUser(account)) {
                    endWithTip(R.string.she_hung_up);
                }
            });
        }

        @Override
        public void onUserLeft(String account) {
            runOnUiThread(() -> {
                // Only the callee side closes on this report.
                if (!isDestroyed() && callReceived) {
                    endWithTip(R.string.avchat_call_finish);
                }
            });
        }

        @Override
        public void onError(int errCode, String errMsg, boolean fatal) {
            // Fatal reports come from onJoinChannelFailed and onTokenFailed. finish is posted
            // rather than called inline.
            super.onError(errCode, errMsg, fatal);
            if (fatal) {
                mainHandler.post(() -> finish());
            }
        }

        @Override
        public void onUserAccepted(String account) {
            runOnUiThread(() -> {
                // Only the caller acts. By the slot mapping in AgoraRTCCallImpl this is the peer's
                // refusal, so the reject tip shows and the reject tone plays.
                if (!isDestroyed() && !callReceived) {
                    CallLauncher.showToast(R.string.avcall_is_reject);
                    mainHandler.post(() -> finish());
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_REJECT);
                }
            });
        }

        @Override
        public void onUserRejected(String account) {
            runOnUiThread(() -> {
                // Only the caller acts: this slot is the busy reply, so the busy tip and tone
                // follow.
                if (!isDestroyed() && !callReceived) {
                    CallLauncher.showToast(R.string.other_busy);
                    mainHandler.post(() -> finish());
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_BUSY);
                }
            });
        }

        @Override
        public void onCallEnded(int event) {
            // Either side closes, since this slot carries the peer's cancel, close or leave.
            runOnUiThread(() -> endWithTip(R.string.she_hung_up));
        }

        /** The first report about the other side means it is in the channel: the call runs. */
        @Override
        public void onNetworkQuality(int uid, int txQuality) {
            runOnUiThread(() -> {
                // The loading view is hidden on every report, while timerStarted makes the rest
                // run only once per screen.
                binding.loading.setVisibility(View.GONE);
                if (timerStarted) {
                    return;
                }
                timerStarted = true;
                AVRingPlayer.getInstance().stopSound();
                binding.waitingText.setVisibility(View.GONE);
                binding.chronometer.setVisibility(View.VISIBLE);
                binding.chronometer.setBase(SystemClock.elapsedRealtime());
                binding.chronometer.start();
                binding.cancelLayout.setVisibility(View.GONE);
                binding.acceptRejectLayout.setVisibility(View.GONE);
                binding.hangupLayout.setVisibility(View.VISIBLE);
                binding.smallButton.setVisibility(View.VISIBLE);
                if (!callReceived) {
                    // The caller's channel name comes from the call object because its intent has
                    // none; the callee's came from rtc_channel_name.
                    rtcChannelName = rtcCall.rtcChannelName;
                }
                // uid is the peer's, since AgoraRTCCallImpl drops the engine's own uid 0 before
                // this handler sees a report.
                CallHeartbeat.getInstance().start(uid, rtcChannelName, "voiceChat", new CallHeartbeat.HeartbeatListener() {
                    @Override
                    public void onResult(int code) {
                        mainHandler.post(() -> {
                            ItemRepository.reportError(TAG, "ConsumeDiamond", 5001, "code:" + code);
                            if (!isFinishing() && !isDestroyed()) {
                                // Any result code stops the timer and hangs up; codes 9 and 35
                                // also show their tips first, and others end without one.
                                if (9 == code) {
                                    CallLauncher.showToast(R.string.diamond_is_not_enough);
                                } else if (35 == code) {
                                    CallLauncher.showToast(R.string.vip_time_expired);
                                }
                                stopCallTimer();
                                hangUp();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            });
        }

        @Override
        public void onHangup() {
            runOnUiThread(() -> {
                // The callee sees the no-pick-up tip, the caller the timeout tip.
                CallLauncher.showToast(callReceived ? R.string.avcall_no_pick_up : R.string.call_timeout);
                AVRingPlayer.getInstance().playRing(RingerTypeEnum.NO_RESPONSE);
                mainHandler.post(() -> {
                    AVRingPlayer.getInstance().stopSound();
                    finish();
                });
            });
        }
    };

    /**
     * finish is posted, so the sound stops before the screen closes.
     */
    private void endWithTip(int resId) {
        CallLauncher.showToast(resId);
        mainHandler.post(() -> finish());
        AVRingPlayer.getInstance().stopSound();
    }

    /** The permission result: the callee starts ringing, the caller invites; denied hangs up. */
    public static class CallStartCallback implements AudioRouteManager.RouteChangeListener {
        /**
         * Weak, so a permission result that comes after the screen is gone reaches nothing;
         * onDestroy also clears it.
         */
        public final WeakReference<AgoraAudioActivity> activityRef;

        public CallStartCallback(AgoraAudioActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(boolean available) {
            AgoraAudioActivity as = activityRef.get();
            if (as == null) {
                return;
            }
            if (!available) {
                // A denied microphone ends the call through hangUp, whose outcome closes the
                // screen.
                as.hangUp();
            } else if (as.callReceived) {
                AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
                // The invite is rebuilt from the three intent extras, for rejectInvite and for the
                // accept.
                as.inviteParams = new InviteParamBuilder(as.channelId, as.fromAccountId, as.requestId);
                as.binding.acceptButton.setOnClickListener(as::onAcceptClick);
                as.binding.rejectButton.setOnClickListener(v -> as.rejectIncomingCall());
            } else {
                AVRingPlayer.getInstance().playRing(RingerTypeEnum.CONNECTING);
                // The caller's own channel name and uid come from the logged-in account, and the
                // peer's userId becomes its RTC uid.
                UserSession.CallInfo self = UserSession.InstanceHolder.INSTANCE.account.getCallInfo();
                as.rtcCall.call(ChannelType.AUDIO, self.channelName, as.callOutUser.imAccid, self.uid,
                        as.callOutUser.userId, null, new AudioNoopCallback(as));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets an incoming call show and wake the device over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Clears what a previous call left. An invite that is ringing keeps its fields, because
        // reset skips an active call.
        AgoraCallInstance.Holder.INSTANCE.reset();
        // Stays true until onDestroy.
        CallState.InstanceHolder.instance.pendingAudio = true;
        View root = getLayoutInflater().inflate(R.layout.activity_agora_audio, null, false);
        // The arguments are positional, so their order must match AudioCallBinding's constructor.
        binding = new AudioCallBinding((RelativeLayout) root,
                root.<ImageView>findViewById(R.id.iv_icon_bg), root.<ImageView>findViewById(R.id.iv_icon_nertc),
                root.<TextView>findViewById(R.id.tv_nickname_nertc), root.<ImageView>findViewById(R.id.iv_flag_nertc),
                root.<TextView>findViewById(R.id.tv_price_nertc), root.<ImageView>findViewById(R.id.iv_screen_smaller),
                root.<TextView>findViewById(R.id.tv_waiting_nertc), root.<Chronometer>findViewById(R.id.c_record_nertc),
                root.<ProgressBar>findViewById(R.id.pb_nertc_loading), root.<LinearLayout>findViewById(R.id.ll_not_accept),
                root.<LinearLayout>findViewById(R.id.lly_accept_reject), root.<ImageView>findViewById(R.id.iv_reject),
                root.<ImageView>findViewById(R.id.iv_accept), root.<LinearLayout>findViewById(R.id.ll_hangup_nertc),
                root.<ImageView>findViewById(R.id.iv_audio_switch), root.<ImageView>findViewById(R.id.iv_hangup));
        setContentView(binding.rootView);
        // Needed for onHangUpEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        channelId = getIntent().getStringExtra("invent_channelId");
        fromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        requestId = getIntent().getStringExtra("invent_requestId");
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        rtcChannelName = getIntent().getStringExtra("rtc_channel_name");
        callOutUser = (UserModel) getIntent().getSerializableExtra("call_out_user");
        rtcCall = AgoraRTCCallImpl.getInstance();
        // Registered before the permission request, so no report about the starting call is
        // missed.
        rtcCall.setEventHandler(rtcEventHandler);
        binding.muteButton.setOnClickListener(this::onMuteClick);
        binding.hangupButton.setOnClickListener(v -> hangUp());
        binding.smallButton.setOnClickListener(v -> minimize());
        // The callee buttons show only when all three invite extras are present; otherwise neither
        // button group appears.
        if (!callReceived && callOutUser != null) {
            binding.nameText.setText(callOutUser.nickname);
            binding.cancelLayout.setVisibility(View.VISIBLE);
            binding.cancelLayout.setOnClickListener(v -> cancelCall());
        } else if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(fromAccountId) && !TextUtils.isEmpty(channelId)) {
            binding.acceptRejectLayout.setVisibility(View.VISIBLE);
            binding.waitingText.setText(R.string.invite_4_voice);
        }
        callListener = new CallStartCallback(this);
        // The result reaches CallStartCallback.onChanged, which starts the ringing or the outgoing
        // call.
        AudioRouteManager.AudioRouteManagerHolder.instance.route.requestPermissions(this, callListener,
                "android.permission.RECORD_AUDIO");
        // The peer to look up is the outgoing call's account if one is given, else the inviter.
        String accid = callOutUser != null && !TextUtils.isEmpty(callOutUser.imAccid) ? callOutUser.imAccid : fromAccountId;
        ArrayList<String> list = new ArrayList<>();
        list.add(accid);
        ItemRepository.InstanceHolder.INSTANCE.fetchItems(toString(), list, new AudioUserQueryCallback(this));
    }

    /** Accept: taps within 5 s of the last one are ignored; the allow-call check decides. */
    public void onAcceptClick(View view) {
        // Each ignored tap restarts the window. For taps at t, t+3000 and t+7000 ms, the first
        // goes through and the second is ignored and moves lastClickTime to t+3000. The third,
        // 4000 ms later, is ignored too.
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        binding.loading.setVisibility(View.VISIBLE);
        // The allow-call answer, handled in AudioCallPermissionCallback, decides whether the
        // accept goes on.
        ApiManager.getInstance().checkAllowCall(toString(), TAG, fromAccountId, "voiceChat",
                new AudioCallPermissionCallback(this));
    }

    public void onMuteClick(View view) {
        audioMuted = !audioMuted;
        // Mutes only what this side sends.
        rtcCall.rtcEngine.muteLocalAudioStream(audioMuted);
        binding.muteButton.setImageResource(audioMuted ? R.drawable.ic_audio_off : R.drawable.ic_audio_on);
    }

    /** Every outcome closes the screen. */
    private RequestCallback<Void> finishing(String event, int code) {
        return new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                AVRingPlayer.getInstance().stopSound();
                mainHandler.post(() -> finish());
            }

            @Override
            public void onFailed(int i) {
                // A failure is reported with the event name, the fixed code and the SDK's code,
                // then handled as a success, so the screen still closes.
                ItemRepository.reportError(TAG, event + "Failed", code, i + "");
                onSuccess(null);
            }

            @Override
            public void onException(Throwable throwable) {
                ItemRepository.reportError(TAG, event + "Exception", code, throwable.getMessage());
                onSuccess(null);
            }
        };
    }

    public void rejectIncomingCall() {
        rtcCall.rejectInvite(inviteParams, finishing("NERTCReject", 5008));
    }

    public void cancelCall() {
        rtcCall.cancelInvite(finishing("NERTCCancel", 5003));
    }

    public void hangUp() {
        // Uses the call object's channelId at tap time. It is null once the peer has ended the
        // call, and then the screen just closes.
        rtcCall.hangUp(rtcCall.channelId, finishing("NERTCHungUp", 5010));
    }

    /** Best-effort leave report, then the screen closes. */
    public static void forceFinish(AgoraAudioActivity activity) {
        // The leave's outcome is left to AudioLeaveLogCallback, and the screen closes without
        // waiting for it.
        activity.rtcCall.reportLeave(new AudioLeaveLogCallback(activity));
        activity.finish();
    }

    public void stopCallTimer() {
        CallHeartbeat.getInstance().stop();
        binding.chronometer.stop();
    }

    /** The call goes on in the small window; tapping it brings this screen back. */
    public void minimize() {
        // The task goes to the back rather than finishing, so the RTC channel stays joined.
        moveTaskToBack(true);
        FloatWindow floatWindow = FloatWindow.InstanceHolder.instance;
        floatWindow.isMinimized = true;
        floatWindow.targetClass = AgoraAudioActivity.class;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once focus was gained the field stays true, so a later loss of focus does not stop
        // onPause from minimizing.
        if (!this.hasFocus) {
            this.hasFocus = hasFocus;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running call on a screen that is not closing minimizes when the screen leaves the
        // front.
        if (!finishCalled && hasFocus && timerStarted) {
            minimize();
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.confirm_hung_up)
                .setPositiveButton(R.string.lockchat_ok, (dialog, i) -> {
                    stopCallTimer();
                    AVRingPlayer.getInstance().stopSound();
                    // The callee, or either side in a running call, hangs up; a caller still
                    // waiting cancels the invite instead.
                    if (callReceived || timerStarted) {
                        hangUp();
                    } else {
                        cancelCall();
                    }
                })
                .setNegativeButton(R.string.lockchat_cancel, (dialog, i) -> {
                })
                .show();
    }

    @Override
    public void finish() {
        // The rating prompt shows only for a call that ran, and only on the first finish.
        if (timerStarted && !finishCalled) {
            CallLauncher.rateCall(this, callOutUser != null ? callOutUser.imAccid : fromAccountId);
        }
        // Clearing active lets the reset in onDestroy bring the call object back to IDLE; without
        // it the old channel and peer would stay.
        rtcCall.ringing = false;
        rtcCall.active = false;
        finishCalled = true;
        if (rtcCall.rtcEngine != null) {
            rtcCall.rtcEngine.leaveChannel();
        }
        FloatWindow.InstanceHolder.instance.removeWindow();
        // Also takes the task off the recent list, so the call screen cannot be reopened from
        // there.
        finishAndRemoveTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AVRingPlayer.getInstance().stopSound();
        // Runs after finish() cleared active, so rtcCall.reset takes effect.
        AgoraCallInstance.Holder.INSTANCE.reset();
        EventBus.getDefault().unregister(this);
        stopCallTimer();
        mainHandler.removeCallbacksAndMessages(null);
        rtcCall.removeEventHandler(rtcEventHandler);
        CallState.InstanceHolder.instance.pendingAudio = false;
        // Cuts the permission callback off from this screen.
        callListener.activityRef.clear();
    }

    /** Signing out ends the call. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(Placeholder event) {
        AVRingPlayer.getInstance().stopSound();
        stopCallTimer();
        hangUp();
    }
}
