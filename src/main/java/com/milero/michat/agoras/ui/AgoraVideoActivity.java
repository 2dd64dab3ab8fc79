/*
 * Full-screen one-to-one video call screen that serves both the caller and the callee, chosen by
 * the invent_call_received extra. onCreate builds the view binding by hand, installs
 * rtcEventHandler on the shared AgoraRTCCallImpl and requests permissions. Ringing and the
 * outgoing invite start only in CallStartCallback, once that permission result arrives.
 * Network-quality events mark the remote side as present, start the chronometer and heartbeat, and
 * attach the remote and local SurfaceViews. Several RTC events, heartbeat results, the back dialog
 * and EventBus hang-up events all end in finish(), which leaves the channel and removes the task;
 * backgrounding mid-call minimizes the screen or shows a draggable float window.
 */
package com.milero.michat.agoras.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.milero.michat.achat.ui.ui.SmallScreenRequestActivity;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.milero.michat.tools.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import app.ResAnimator;
import app.ResDrawable;
import app.ResId;
import app.ResLayout;
import app.ResString;
import app.agora.callback.VideoCallPermissionCallback;
import app.agora.callback.VideoGiftClickListener;
import app.agora.callback.VideoNoopCallback;
import app.agora.callback.VideoLeaveLogCallback;
import app.agora.callback.VideoSendListener;
import app.agora.callback.VideoUserQueryCallback;
import app.call.rtc2.CallHeartbeat;
import app.call.rtc2.RtcEventHandler;
import app.message.attachment.BaseAttachment;
import app.message.attachment.GiftAttachment;
import app.main.core.binding.PanelBinding;
import app.call.model.CallState;
import h.l.a.client.ApiManager;
import h.l.a.client.ItemRepository;
import h.l.a.client.VipStatus;
import app.main.core.client.UserSession;
import app.core.DisplayConfig;
import app.core.Logger;
import app.model.UserDetail;
import app.model.message.Placeholder;
import app.model.message.TextPayload;
import app.audio.headset.MessageConsumer;
import app.audio.headset.ResourceUtils;
import app.audio.headset.SendMessageAction;
import app.audio.route.RouteCallback;
import app.audio.route.AudioRouteManager;
import app.contact.BaseActivity;
import app.contact.GiftDialog;
import app.ui.floatwindow.FloatWindow;
import app.im.bootstrap.PermissionHandler;
import static common.util.CallActions.CallLauncher;
import h.n.a.j_2;
import h.n.a.p_2;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also a MessageConsumer: accept() sends chat and gift messages from inside the call, and plays
 * the gift animation when the message carries a gift.
 */
public class AgoraVideoActivity extends BaseActivity implements MessageConsumer {
    public static final String TAG = AgoraVideoActivity.class.getSimpleName();
    /**
     * Built by hand in onCreate from requireView lookups, so every method that touches a view
     * assumes onCreate has already run.
     */
    public PanelBinding binding;
    // call params
    public String channelId;
    /**
     * Callee-side invite fields come from intent extras. With requestId and channelId they rebuild
     * the InviteParamBuilder used for rejecting. onCreate shows the accept/reject controls only
     * when all three are non-empty.
     */
    public String fromAccountId;
    public String requestId;
    public SurfaceView localView;
    public SurfaceView remoteView;
    /**
     * Remote-stream surface inside the float window. It is created in the float window's show
     * callback, and only once remoteJoined is true; onResume rebinds remote video to remoteView
     * only when this is non-null.
     */
    public SurfaceView floatView;
    /**
     * onDestroy detaches each canvas's view from its parent and then nulls the field; null
     * canvases are skipped.
     */
    public VideoCanvas localCanvas;
    public VideoCanvas remoteCanvas;
    /**
     * Set when the small-screen button is pressed without overlay permission. The next onPause
     * that minimizes takes the no-float-window branch and clears it.
     */
    public boolean smallScreenRequested;
    // state
    public int remoteUid;
    /**
     * Stops the incoming-call animation loop. Set when accept is tapped and again in onDestroy.
     */
    public boolean callCancelled;
    /**
     * True on the callee side. It picks the branch in onCreate, the permission callback, several
     * RTC events, the back dialog and the channel-name lookup.
     */
    public boolean callReceived;
    /**
     * Built only in CallStartCallback after permissions are granted on the callee side, so it is
     * null before that; rejectIncomingCall passes it on as is.
     */
    public InviteParamBuilder inviteParams;
    /**
     * The callee gets it from the rtc_channel_name extra, while the caller copies it from rtcCall
     * on a network-quality event. It keys the heartbeat and is matched against TextPayload hang-up
     * events.
     */
    public String rtcChannelName;
    public UserModel otherUser;
    public UserDetail callInfo;
    public boolean audioMuted;
    /**
     * Kept so that onDestroy can clear its weak reference, turning a late permission result into a
     * no-op.
     */
    public CallStartCallback callListener;
    public GiftDialog extraInfo;
    public SendMessageUtils messageUtils;
    public AgoraRTCCallImpl rtcCall;
    /**
     * Every finish triggered by events is posted here. onDestroy removes all pending callbacks, so
     * a queued finish does not run after destroy.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read from the strategy extra. When true, rejecting or pausing with focus only stops the
     * sound and finishes, with no signalling call.
     */
    public boolean strategyMode = false;
    /**
     * Set true by the first network-quality event and never reset here. It gates the gift button,
     * rendering in the float window and rebinding in onResume.
     */
    public boolean remoteJoined = false;


    /**
     * Starts the caller side. The callee user travels as a Serializable extra, and
     * invent_call_received is explicitly false so onCreate takes the outgoing branch; the invite
     * extras stay absent, so channelId, fromAccountId and requestId are null.
     */
    public static void startOutgoingCall(Context context, UserModel otherSideUserObj) {
        Intent intent = new Intent(context, AgoraVideoActivity.class);
        intent.putExtra("call_out_user", otherSideUserObj);
        intent.putExtra("invent_call_received", false);
        context.startActivity(intent);
    }

    /**
     * Brings back the task whose base activity is this class, and moves the first match to the
     * front; the float window's click uses it. Returns quietly when the service or the task list
     * is unavailable.
     */
    public static void bringToFront(AgoraVideoActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return;

        // On Android 5.0 and later this returns only the app's own tasks, which is enough here
        // because the target task belongs to this app.
        List<ActivityManager.RunningTaskInfo> infoList = am.getRunningTasks(Integer.MAX_VALUE);
        if (infoList == null || infoList.isEmpty())
            return;

        for (ActivityManager.RunningTaskInfo taskInfo : infoList) {
            if (taskInfo.baseActivity != null
                    && TextUtils.equals(
                    AgoraVideoActivity.class.getName(),
                    taskInfo.baseActivity.getClassName())) {
                am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                break;
            }
        }
    }

    /**
     * 隐藏加载View
     */
    public static void hideLoadingView(AgoraVideoActivity activity) {
        activity.binding.pbNertcLoading.setVisibility(View.GONE);
    }

    /**
     * Static counterpart of rejectIncomingCall. The ringtone stops at once, whatever the outcome;
     * whether the screen closes is left to RejectCallback.
     */
    public static void rejectCall(AgoraVideoActivity activity) {
        activity.rtcCall.rejectInvite(activity.inviteParams, new RejectCallback(activity));
        AVRingPlayer.getInstance().stopSound();
    }

    /**
     * Plays the gift animation right away when resumed, otherwise once the activity is resumed.
     */
    public static void playAnimation(AgoraVideoActivity activity, p_2 videoItem) {
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            activity.playVideoItem(videoItem);
        } else {
            // The observer plays the item on the next ON_RESUME and then removes itself; if
            // ON_DESTROY comes first, it is removed without playing.
            activity.getLifecycle().addObserver(new ResumeAnimationObserver(activity, videoItem));
        }
    }

    /**
     * Plays without a lifecycle check; ResumeAnimationObserver calls it once the activity is
     * resumed.
     */
    public static void playAnimationNow(AgoraVideoActivity activity, p_2 videoItem) {
        activity.playVideoItem(videoItem);
    }

    /**
     * Timestamp for debouncing the accept button in onRedialClick.
     */
    public long lastClickTime = 0L;
    /**
     * Set by finish(). It keeps the call-rating prompt to one per screen and stops onPause from
     * minimizing a screen that is already finishing.
     */
    public boolean finishCalled = false;

    public final void showLoadingView() {
        binding.pbNertcLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an app-level EasyFloat window tagged "videoFloat"; finish and onDestroy dismiss it by
     * that tag. Tapping its video frame brings the call task back. setFilter keeps it hidden while
     * this activity or AgoraAudioActivity is on screen.
     */
    public final void showFloatWindow() {
        // Removes the FloatWindow minimized window before the EasyFloat window appears, so the two
        // are not shown together.
        FloatWindow.InstanceHolder.instance.removeWindow();
        EasyFloat.with(this)
                // 设置浮窗xml布局文件
                .setLayout(ResLayout.layout_video_float_window, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        FrameLayout fl = view.findViewById(ResId.fl_float_window_video);
                        fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bringToFront(AgoraVideoActivity.this);
                            }
                        });
                    }
                })
                // 设置浮窗显示类型
                .setShowPattern(ShowPattern.ALL_TIME)
                // 设置吸附方式
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                // 设置浮窗的标签，用于区分多个浮窗
                .setTag("videoFloat")
                // 设置浮窗是否可拖拽
                .setDragEnable(true)
                // 浮窗是否包含EditText
                .hasEditText(false)
                // 设置浮窗固定坐标
                .setLocation(0, 200)
                // 设置浮窗的对齐方式和坐标偏移量
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 200)
                // 设置宽高是否充满父布局
                .setMatchParent(false, false)
                // 设置Activity浮窗的出入动画
                .setAnimator(new DefaultAnimator())
                // 设置系统浮窗的出入动画
                .setAppFloatAnimator(new AppFloatDefaultAnimator())
                // 设置系统浮窗的不需要显示的页面
                .setFilter(AgoraVideoActivity.class, AgoraAudioActivity.class)
                .registerCallbacks(new OnFloatCallbacks() {
                    private FrameLayout fl;

                    @Override
                    public void createdResult(boolean isCreated, String life, View view) {

                    }

                    @Override
                    public void show(View view) {
                        fl = view.findViewById(ResId.fl_float_window_video);
                        // Before the remote user is present, the frame keeps its layout content.
                        // Otherwise a new remote surface is created on each show and replaces the
                        // frame's children, which points remote rendering at the float window.
                        if (remoteJoined) {
                            floatView = createRenderView(remoteUid, false);
                            fl.removeAllViews();
                            fl.addView(floatView);
                        }
                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {

                    }

                    @Override
                    public void drag(View view, MotionEvent event) {
                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                })
                .show();
    }

    /**
     * Sets one loop and makes svgPlayer visible before it is given the drawable built from
     * videoItem.
     */
    public final void playVideoItem(p_2 videoItem) {
        binding.svgPlayer.setLoops(1);
        binding.svgPlayer.setCallback(new h.n.a.d() {
        });
        binding.svgPlayer.setVisibility(View.VISIBLE);
        h.n.a.g_2 dynamicItem = new h.n.a.g_2();
        h.n.a.f_2 drawable = new h.n.a.f_2(videoItem, dynamicItem);
        binding.svgPlayer.setImageDrawable(drawable);
        binding.svgPlayer.f();
    }

    /**
     * Runs the incoming-call animator on the accept button. onAnimationEnd starts a fresh
     * AnimatorSet each time, so it keeps looping until callCancelled turns true.
     */
    public final void playIncomingAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, ResAnimator.animator_phone_incoming_call);
        set.setTarget(binding.ivAccept);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!callCancelled) {
                    playIncomingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }


    /**
     * Latched on the first network-quality event. It guards the chronometer start and makes
     * finish() offer the call rating only for calls that connected.
     */
    public boolean timerStarted = false;
    /**
     * Call events for this screen. Each handler that touches views hops through runOnUiThread, and
     * the ones that end the call post finish on mainHandler.
     */
    public RtcEventHandler rtcEventHandler = new RtcEventHandler() {

        @Override
        public void onUserJoined(String account) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        if (!ProfileManager.getInstance().isCurrentUser(account)) {
                            CallLauncher.showToast(ResString.she_hung_up);
                            mainHandler.post(() -> finish());
                            AVRingPlayer.getInstance().stopSound();
                        }
                    }
                }
            });
        }

        @Override
        public void onUserLeft(String account) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && callReceived) {
                        CallLauncher.showToast(ResString.avchat_call_finish);
                        mainHandler.post(() -> finish());
                        AVRingPlayer.getInstance().stopSound();
                    }
                }
            });
        }

        @Override
        public void onError(int rtc, String message, boolean fatal) {
            super.onError(rtc, message, fatal);
            if (fatal) {
                mainHandler.post(() -> finish());
            }
        }

        @Override
        public void onJoinSuccess(String account, int a, int b) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!callReceived && otherUser != null) {
                        Logger.log(TAG, "主叫方加入频道成功");
                    } else if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(fromAccountId) && !TextUtils.isEmpty(channelId)) {
                        Logger.log(TAG, "被叫方加入频道成功");
                    }
                }
            });
        }

        @Override
        public void onUserAccepted(String account) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && !callReceived) {
                        CallLauncher.showToast(ResString.avcall_is_reject);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_REJECT);
                    }
                }
            });
        }

        @Override
        public void onUserRejected(String account) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && !callReceived) {
                        CallLauncher.showToast(ResString.other_busy);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_BUSY);
                    }
                }
            });
        }

        @Override
        public void onCallEnded(int rtc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallLauncher.showToast(ResString.she_hung_up);
                    mainHandler.post(() -> finish());
                    AVRingPlayer.getInstance().stopSound();
                }
            });
        }

        @Override
        public void onNetworkQuality(final int uid, int txQuality) {
            {
                remoteUid = uid;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        remoteJoined = true;
                        binding.pbNertcLoading.setVisibility(View.GONE);
                        if (!timerStarted) {
                            timerStarted = true;
                            binding.chronometer.setVisibility(View.VISIBLE);
                            binding.tvWaitingNertc.setVisibility(View.GONE);
                            binding.chronometer.setBase(SystemClock.elapsedRealtime());
                            binding.chronometer.start();
                        }

                        // An empty remote container means this is the first arrival. Create and
                        // attach the remote surface, show the shrink button and the talking text,
                        // then layer the local preview over it.
                        if (binding.remoteVideoViewContainer.getChildCount() == 0) {
                            remoteView = createRenderView(uid, false);
                            binding.remoteVideoViewContainer.addView(remoteView);
                            binding.remoteVideoViewContainer.setVisibility(View.VISIBLE);
                            binding.ivScreenSmaller.setVisibility(View.VISIBLE);
                            binding.tvWaitingNertc.setText(ResString.talk_ing);
                            showLocalPreview();
                        }
                        Logger.d(TAG, "uid:" + uid);

                        // The caller learns the channel name from rtcCall, while the callee
                        // already has it from the intent extra.
                        if (!callReceived) {
                            rtcChannelName = rtcCall.rtcChannelName;
                        }
                        Logger.d(TAG, "rtcChannel:" + rtcChannelName);
                        // Any heartbeat result is handled as a stop. It is always reported, and
                        // unless the activity is finishing or destroyed it shows a toast for code
                        // 9 (diamond_is_not_enough) or 35 (vip_time_expired), then stops the timer
                        // and hangs up. Any other code hangs up with no toast.
                        CallHeartbeat.getInstance().start(uid, rtcChannelName, "videoChat", new CallHeartbeat.HeartbeatListener() {
                            @Override
                            public void onResult(int code) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ItemRepository.reportError(TAG, "ConsumeDiamond", 5001, "code:" + code);
                                        if (!isFinishing() && !isDestroyed()) {
                                            if (9 == code) {
                                                CallLauncher.showToast(
                                                        ResString.diamond_is_not_enough);
                                            } else if (35 == code) {
                                                CallLauncher.showToast(
                                                        ResString.vip_time_expired);
                                            }
                                            stopCallTimer();
                                            hangUp();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        binding.llNotAccept.setVisibility(View.GONE);
                        binding.llHangupNertc.setVisibility(View.VISIBLE);
                        binding.llyAcceptReject.setVisibility(View.GONE);
                        binding.rlUserNertc.setVisibility(View.GONE);
                        binding.rlUserNertc1.setVisibility(View.VISIBLE);
                        binding.ivIconBg.setVisibility(View.GONE);
                        binding.ivIconBg2.setVisibility(View.GONE);
                        binding.ivSwitchNertc.setVisibility(View.VISIBLE);
                        binding.localVideoViewContainer.setVisibility(View.VISIBLE);
                        AVRingPlayer.getInstance().stopSound();
                        //初始化加开礼物
                        if (null != callInfo && remoteJoined) {
                            binding.ivGift.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onAudioVolume(int volume) {
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallLauncher.showToast(ResString.she_hung_up);
                        mainHandler.post(() -> finish());
                        AVRingPlayer.getInstance().stopSound();
                    }
                });
            }
        }

        @Override
        public void onHangup() {
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callReceived) {
                            CallLauncher.showToast(ResString.avcall_no_pick_up);
                        } else {
                            CallLauncher.showToast(ResString.call_timeout);
                        }
                        AVRingPlayer.getInstance().playRing(RingerTypeEnum.NO_RESPONSE);
                        mainHandler.post(() -> {
                            AVRingPlayer.getInstance().stopSound();
                            finish();
                        });
                    }
                });
            }
        }
    };

    /**
     * Stops both the heartbeat and the chronometer. It is called before hanging up and again in
     * onDestroy.
     */
    public final void stopCallTimer() {
        CallHeartbeat.getInstance().stop();
        binding.chronometer.stop();
    }

    /**
     * Receives the permission result. It holds only a weak reference, so a pending result does not
     * keep the activity alive, and a result after onDestroy finds nothing and returns.
     */
    public static class CallStartCallback implements AudioRouteManager.RouteChangeListener {

        public final WeakReference<AgoraVideoActivity> activityRef;

        public CallStartCallback(AgoraVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(boolean available) {
            AgoraVideoActivity as = null;
            if (activityRef != null) {
                as = activityRef.get();
            }
            if (as == null) {
                return;
            }
            // If granted, the callee starts ringing, builds the invite params from the intent
            // fields, wires accept and reject, and starts the animation. The caller plays the
            // connecting tone and sends a video invite.
            if (available) {
                if (as.callReceived) {
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
                    as.inviteParams = new InviteParamBuilder(as.channelId, as.fromAccountId, as.requestId);
                    final AgoraVideoActivity current = as;
                    as.binding.ivAccept.setOnClickListener(view -> current.onRedialClick(view));
                    as.binding.ivReject.setOnClickListener(view -> current.onRejectClick(view));
                    as.playIncomingAnimation();
                } else {
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.CONNECTING);
                    // Channel name and local uid come from the logged-in session's call info.
                    // otherUser must be non-null here or this branch throws.
                    String channelName = UserSession.InstanceHolder.INSTANCE.account.getCallInfo().channelName;
                    int uid = UserSession.InstanceHolder.INSTANCE.account.getCallInfo().uid;
                    as.rtcCall.call(ChannelType.VIDEO, channelName,
                            as.otherUser.imAccid, uid, as.otherUser.userId, null, new VideoNoopCallback(as));
                }
            } else {
                // Denied permissions end the call through the signalling hang-up.
                hangUpStatic(as);
            }
        }

    }

    public static void hangUpStatic(AgoraVideoActivity agoraVideoActivity) {
        agoraVideoActivity.hangUp();
    }

    /**
     * hasFocus latches: once the window has had focus it stays true. onPause therefore minimizes
     * only after the screen has really been shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.hasFocus) {
            this.hasFocus = hasFocus;
        }
    }

    public boolean hasFocus;

    /**
     * When the screen is backgrounded mid-call and not finishing, the task always moves back. A
     * pending small-screen request marks FloatWindow as minimized and clears the flag. Overlay
     * permission shows the float window. Otherwise FloatWindow is marked minimized.
     */
    @Override
    public void onPause() {
        super.onPause();
        // In strategy mode, leaving the screen ends it instead of minimizing.
        if (hasFocus && strategyMode) {
            AVRingPlayer.getInstance().stopSound();
            finish();
            return;
        }
         if (!finishCalled && hasFocus) {
             if (smallScreenRequested) {
                 moveTaskToBack(true);
                 FloatWindow floatWindow = FloatWindow.InstanceHolder.instance;
                 floatWindow.isMinimized = true;
                 floatWindow.targetClass = AgoraVideoActivity.class;
                 smallScreenRequested = false;
             } else if (PermissionUtils.checkPermission(this)) {
                 moveTaskToBack(true);
                 showFloatWindow();
             } else {
                 moveTaskToBack(true);
                 FloatWindow floatWindow = FloatWindow.InstanceHolder.instance;
                 floatWindow.isMinimized = true;
                 floatWindow.targetClass = AgoraVideoActivity.class;
             }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the float window has taken the remote stream. It points remote video
        // back at the full-screen remoteView and recreates the local preview.
        if (remoteJoined && floatView != null && remoteView != null) {
            rtcCall.rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
            showLocalPreview();
        }
    }

    /**
     * Without overlay permission it sets smallScreenRequested and opens the request screen; that
     * launch pauses this activity, and onPause then minimizes it.
     */
    public void onSmallClick(View view) {
        if (PermissionUtils.checkPermission(this)) {
            moveTaskToBack(true);
            showFloatWindow();
        } else {
            smallScreenRequested = true;
            SmallScreenRequestActivity.start(AgoraVideoActivity.this);
        }
    }

    public void onRejectClick(View view) {
        if (strategyMode) {
            AVRingPlayer.getInstance().stopSound();
            finish();
            return;
        }
        rejectIncomingCall();
    }

    public void onSwitchCameraClick(View view) {
        rtcCall.rtcEngine.switchCamera();
    }


    /**
     * Toggles the mute and updates the button icon to match the new state.
     */
    public void onMuteClick(View view) {
        audioMuted = !audioMuted;
        rtcCall.rtcEngine.muteLocalAudioStream(audioMuted);
        if (audioMuted) {
            binding.ivAudioSwitch.setImageResource(ResDrawable.ic_audio_off);
        } else {
            binding.ivAudioSwitch.setImageResource(ResDrawable.ic_audio_on);
        }
    }

    public void onCancelClick(View view) {
        cancelCall();
    }

    /**
     * Depends on inviteParams, which exists only after the permission grant on the callee side.
     */
    public final void rejectIncomingCall() {
        rtcCall.rejectInvite(inviteParams, new RejectCallback(this));
        AVRingPlayer.getInstance().stopSound();
    }

    /**
     * Caller-side cancel. CancelCallback finishes the screen on most outcomes.
     */
    public final void cancelCall() {
        rtcCall.cancelInvite(new CancelCallback(this));
    }

    /**
     * Creates a new local surface on each call and replaces the container's contents.
     * setZOrderMediaOverlay keeps the small local view drawn above the remote surface.
     */
    public final void showLocalPreview() {
        localView = createRenderView(
                UserSession.InstanceHolder.INSTANCE.account.getCallInfo().uid,
                true);
        localView.setZOrderMediaOverlay(true);
        binding.localVideoViewContainer.removeAllViews();
        binding.localVideoViewContainer.addView(localView);
    }

    /**
     * Creates a renderer surface from the application context and binds it as the local or the
     * remote canvas for uid, in hidden render mode, which fills the view and crops the edges.
     */
    public SurfaceView createRenderView(int uid, boolean isLocal) {
        SurfaceView surface = RtcEngine.CreateRendererView(DisplayConfig.InstanceHolder.instance.application);
        if (isLocal) {
            rtcCall.rtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcCall.rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /**
     * Confirms before leaving. On OK, the timer and ringtone stop, then the callee hangs up while
     * the caller cancels the invite; Cancel does nothing.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(ResourceUtils.getStringRes(ResString.tips))
                .setMessage(ResourceUtils.getStringRes(ResString.confirm_hung_up))
                .setPositiveButton(ResourceUtils.getStringRes(ResString.lockchat_ok), (dialogInterface, i) -> {
                    stopCallTimer();
                    AVRingPlayer.getInstance().stopSound();
                    if (callReceived) {
                        hangUp();
                    } else {
                        cancelCall();
                    }
                })
                .setNegativeButton(ResourceUtils.getStringRes(ResString.lockchat_cancel), (dialogInterface, i) -> {
                })
                .show();
    }

    /**
     * Records the message and notifies the SendMessageUtils listener before sending. Attachment
     * type 101 goes straight to the message service, and everything else passes through
     * VipStatus.checkVip with SendMessageAction. callInfo must be non-null or reading userId
     * throws.
     */
    @Override
    public void accept(IMMessage message) {
        SendMessageUtils messageUtils = this.messageUtils;
        int userId = callInfo.userId;
        CallLauncher.recordMessage(message);
        SendMessageUtils.SendListener listener = messageUtils.listener;
        if (listener != null) {
            listener.onSend(message);
        }
        MsgAttachment msgAttachment;
        int attachmentType;
        // A non-custom message, or an attachment that is not a BaseAttachment, counts as type 0
        // and takes the VIP path.
        if (message.getMsgType().getValue() == MsgTypeEnum.custom.getValue()
                && (msgAttachment = message.getAttachment()) instanceof BaseAttachment) {
            attachmentType = ((BaseAttachment) msgAttachment).type;
        } else {
            attachmentType = 0;
        }
        if (attachmentType == 101) {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        } else {
            VipStatus.InstanceHolder.INSTANCE.checkVip(messageUtils.toString(), SendMessageUtils.class.getSimpleName(),
                    new SendMessageAction(messageUtils, message, false));
        }
        if (!(message.getAttachment() instanceof GiftAttachment)) {
            return;
        }
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        // A gift's image URL is handed to a new parser with a VideoSendListener. A malformed URL
        // is only logged, and then no animation plays.
        j_2 parser = new j_2(this);
        try {
            parser.e(new URL(attachment.image), new VideoSendListener(this));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored taps also reset lastClickTime, so quick taps keep extending the lockout. Taps 3 s
     * and 7 s after an accepted one are both ignored, because each lands within 5 s of the one
     * before. An accepted tap stops the animation loop, shows loading and asks the server whether
     * the call is allowed; VideoCallPermissionCallback takes it from there.
     */
    public void onRedialClick(View view) {
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        callCancelled = true;
        showLoadingView();
        long timestamp = System.currentTimeMillis();
        ApiManager.getInstance().checkAllowCall(toString(), AgoraVideoActivity.class.getSimpleName(), fromAccountId,"videoChat", new VideoCallPermissionCallback(this));
    }

    /**
     * Any exception from reportLeave is swallowed, so finish always runs.
     */
    public static void forceFinish(AgoraVideoActivity activity) {
        try {
            activity.rtcCall.reportLeave(new VideoLeaveLogCallback(activity));
        }catch (Exception e){
            e.printStackTrace();
        }
        activity.finish();
    }

    @Override
    public void finish() {
        // Rating is offered only for a connected call and only on the first finish. It goes to
        // otherUser's account on the caller side, or to fromAccountId otherwise.
        if (timerStarted && !finishCalled) {
            CallLauncher.rateCall(this, otherUser != null ? otherUser.imAccid : fromAccountId);
        }
        // Clears the shared call's ringing and active flags, dismisses both float windows, and
        // leaves the channel when an engine exists.
        rtcCall.ringing = false;
        rtcCall.active = false;
        finishCalled = true;
        EasyFloat.dismissAppFloat("videoFloat");
        if (rtcCall.rtcEngine != null) {
            rtcCall.rtcEngine.leaveChannel();
        }
        FloatWindow.InstanceHolder.instance.removeWindow();
        // finishAndRemoveTask also drops the call task from recents, which the task-moving in
        // onPause and bringToFront relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call show over the lock screen and wake the screen. On API 28 and later it also
        // draws into the short-edge cutout area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resets the shared call instance and marks audio as pending; onDestroy reverses both.
        AgoraCallInstance.Holder.INSTANCE.reset();
        CallState.InstanceHolder.instance.pendingAudio = true;
        View root = getLayoutInflater().inflate(ResLayout.activity_agora_video, null, false);
        Chronometer chronometer = requireView(root, ResId.c_record_nertc);
        ImageView ivAccept = requireView(root, ResId.iv_accept);
        ImageView ivAudioSwitch = requireView(root, ResId.iv_audio_switch);
        ImageView ivCancel = requireView(root, ResId.iv_cancel);
        ImageView ivFlagNertc = requireView(root, ResId.iv_flag_nertc);
        ImageView ivFlagNertc1 = requireView(root, ResId.iv_flag_nertc1);
        ImageView ivGift = requireView(root, ResId.iv_gift);
        ImageView ivHangup = requireView(root, ResId.iv_hangup);
        ImageView ivIconBg = requireView(root, ResId.iv_icon_bg);
        ImageView ivIconBg2 = requireView(root, ResId.iv_icon_bg2);
        ImageView ivIconNertc = requireView(root, ResId.iv_icon_nertc);
        ImageView ivIconNertc1 = requireView(root, ResId.iv_icon_nertc1);
        ImageView ivReject = requireView(root, ResId.iv_reject);
        ImageView ivScreenSmaller = requireView(root, ResId.iv_screen_smaller);
        ImageView ivSwitchNertc = requireView(root, ResId.iv_switch_nertc);
        LinearLayout llHangupNertc = requireView(root, ResId.ll_hangup_nertc);
        LinearLayout llNotAccept = requireView(root, ResId.ll_not_accept);
        LinearLayout llUserIconNertc = requireView(root, ResId.ll_user_icon_nertc);
        LinearLayout llyAcceptReject = requireView(root, ResId.lly_accept_reject);
        RelativeLayout localVideoViewContainer = requireView(root, ResId.local_video_view_container);
        ProgressBar pbNertcLoading = requireView(root, ResId.pb_nertc_loading);
        RelativeLayout remoteVideoViewContainer = requireView(root, ResId.remote_video_view_container);
        RelativeLayout rlUserIconNertc = requireView(root, ResId.rl_user_icon_nertc);
        RelativeLayout rlUserNertc = requireView(root, ResId.rl_user_nertc);
        LinearLayout rlUserNertc1 = requireView(root, ResId.rl_user_nertc1);
        SVGAImageView svgPlayer = requireView(root, ResId.svg_player);
        TextView tvNicknameNertc = requireView(root, ResId.tv_nickname_nertc);
        TextView tvNicknameNertc1 = requireView(root, ResId.tv_nickname_nertc1);
        TextView tvPriceNertc = requireView(root, ResId.tv_price_nertc);
        TextView tvWaitingNertc = requireView(root, ResId.tv_waiting_nertc);
        // The constructor's argument order must match PanelBinding's field order.
        binding = new PanelBinding((RelativeLayout) root, chronometer, ivAccept, ivAudioSwitch, ivCancel,
                ivFlagNertc, ivFlagNertc1, ivGift, ivHangup, ivIconBg, ivIconBg2, ivIconNertc, ivIconNertc1,
                ivReject, ivScreenSmaller, ivSwitchNertc, llHangupNertc, llNotAccept, llUserIconNertc,
                llyAcceptReject, localVideoViewContainer, pbNertcLoading, remoteVideoViewContainer,
                rlUserIconNertc, rlUserNertc, rlUserNertc1, svgPlayer, tvNicknameNertc, tvNicknameNertc1,
                tvPriceNertc, tvWaitingNertc);
        setContentView(binding.rootView);
        // Registered here and unregistered in onDestroy; both onHangUpEvent subscribers depend on
        // it.
        EventBus.getDefault().register(this);
        messageUtils = new SendMessageUtils(this, null);
        channelId = getIntent().getStringExtra("invent_channelId");
        fromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        requestId = getIntent().getStringExtra("invent_requestId");


        // A callee launch supplies the channel, request and caller account, while
        // startOutgoingCall supplies only call_out_user.
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        rtcChannelName = getIntent().getStringExtra("rtc_channel_name");
        int otherSideUserId = getIntent().getIntExtra("other_side_user_id", 0);
        otherUser = (UserModel) getIntent().getSerializableExtra("call_out_user");
        strategyMode = getIntent().getBooleanExtra("strategy", false);
        // Uses the shared singleton engine with the front camera and automatic output preference.
        // The handler is removed again in onDestroy because the singleton outlives the activity.
        rtcCall = AgoraRTCCallImpl.getInstance();
        rtcCall.rtcEngine.setCameraCapturerConfiguration(
                new CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT)
        );
        rtcCall.setEventHandler(rtcEventHandler);
        binding.ivSwitchNertc.setOnClickListener(v -> onSwitchCameraClick(v));
        binding.ivAudioSwitch.setOnClickListener(v -> onMuteClick(v));
        binding.ivHangup.setOnClickListener(v -> hangUp());
        // The caller sees the cancel panel. The callee sees accept/reject only when all three
        // invite fields are present; otherwise neither panel is changed.
        if (!callReceived && otherUser != null) {
            binding.tvNicknameNertc.setText(otherUser.nickname);
            binding.tvNicknameNertc1.setText(otherUser.nickname);
            binding.llNotAccept.setVisibility(View.VISIBLE);
            binding.llyAcceptReject.setVisibility(View.GONE);
            binding.llNotAccept.setOnClickListener(this::onCancelClick);
        } else if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(fromAccountId) && !TextUtils.isEmpty(channelId)) {
            binding.llNotAccept.setVisibility(View.GONE);
            binding.llyAcceptReject.setVisibility(View.VISIBLE);
        }
        callListener = new CallStartCallback(this);
        // The route held by AudioRouteManager must be a PermissionHandler, or the cast
        // throws. Ringing and inviting start only from callListener once the permission result
        // arrives.
        RouteCallback route = AudioRouteManager.AudioRouteManagerHolder.instance.route;
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"};
        ((PermissionHandler) route).requestPermissions(this, callListener, permissions);
        if (callReceived) {
            binding.tvWaitingNertc.setText(ResourceUtils.getStringRes(ResString.invite_4_video));
        } else {
            binding.tvWaitingNertc.setText(ResourceUtils.getStringRes(ResString.str_wait_for_an_answer));
        }
        // Looks up the other party: the caller's imAccid when present, otherwise fromAccountId.
        String accid = otherUser != null && !TextUtils.isEmpty(otherUser.imAccid) ? otherUser.imAccid : fromAccountId;
        ArrayList<String> list = new ArrayList<>();
        list.add(accid);
        ItemRepository.InstanceHolder.INSTANCE.fetchItems(toString(), list, new VideoUserQueryCallback(this));
        // Stays hidden until callInfo is set and the remote user is present.
        binding.ivGift.setVisibility(View.GONE);
        binding.ivGift.setOnClickListener(new VideoGiftClickListener(this));
    }

    /**
     * Looks up a view the layout must contain, failing the same way view binding does when it is missing.
     */
    private static <T extends View> T requireView(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The error names the missing resource, which identifies the layout entry to fix.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * Ends in order. callCancelled is set first so an animation ending later does not restart.
     * removeCallbacksAndMessages drops any finish still queued, and the handler is removed from
     * the singleton so it no longer calls into this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callCancelled = true;
        AVRingPlayer.getInstance().stopSound();
        AgoraCallInstance.Holder.INSTANCE.reset();
        EventBus.getDefault().unregister(this);
        stopCallTimer();
        mainHandler.removeCallbacksAndMessages(null);
        if (rtcCall != null && rtcEventHandler != null) {
            rtcCall.removeEventHandler(rtcEventHandler);
        }
        EasyFloat.dismissAppFloat("videoFloat");
        CallState.InstanceHolder.instance.pendingAudio = false;
        if (callListener != null && null != callListener.activityRef) {
            callListener.activityRef.clear();
        }
        detachCanvas(localCanvas);
        localCanvas = null;
        detachCanvas(remoteCanvas);
        remoteCanvas = null;
        if (rtcCall.rtcEngine != null) {
            rtcCall.rtcEngine.leaveChannel();
        }
    }

    /**
     * Removes the canvas view from its parent and returns that parent. Returns null when the
     * canvas is null or its view is not attached.
     */
    public final ViewGroup detachCanvas(VideoCanvas canvas) {
        if (canvas != null) {
            ViewParent tmp = canvas.view.getParent();
            if (tmp != null) {
                ViewGroup parent = (ViewGroup) tmp;
                parent.removeView(canvas.view);

                return parent;
            }
        }

        return null;
    }

    /**
     * The screen closes whatever the outcome. Failures and exceptions are reported and logged
     * first.
     */
    public final void hangUp() {
        rtcCall.hangUp(rtcCall.channelId, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                mainHandler.post(() -> finish());
            }

            @Override
            public void onFailed(int i) {
                ItemRepository.reportError(TAG, "NERTCHungUpFailed", 5010, i + "");
                Log.e(TAG, "error when hangup code = " + i);
                mainHandler.post(() -> finish());
            }

            @Override
            public void onException(Throwable throwable) {
                ItemRepository.reportError(TAG, "NERTCHungUpException", 5010, throwable.getMessage());
                Log.e(TAG, "onException when hangup", throwable);
                mainHandler.post(() -> finish());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(Placeholder event) {
        AVRingPlayer.getInstance().stopSound();
        stopCallTimer();
        hangUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(TextPayload event) {
        // Acts only when the event text matches this call's channel name, ignoring case; a null
        // channel name ignores every event.
        if (null != rtcChannelName) {
            if (rtcChannelName.equalsIgnoreCase(event.text)) {
                AVRingPlayer.getInstance().stopSound();
                hangUp();
            }
        }
    }


}
