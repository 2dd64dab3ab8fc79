/*
 * Shows a simulated incoming video call from one user fetched by id. StartMe looks the user up,
 * tries to download the clip, and hands a filled Intent to the caller, who starts this page.
 * onCreate reads those extras, fills the waiting screen, wires the camera preview to the surface
 * and starts ringing, while a wait timer closes the page if nobody answers. Accepting asks the
 * server whether the call is allowed, then either plays the clip with a per-second countdown
 * capped at 15 or opens the VIP page. onDestroy stops the timers, ring, player, camera and
 * animation, and deletes the clip file.
 */
package com.milero.michat.achat.ui.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.raltavik.tinkme.mine.activity.VipActivity;

import app.R;
import app.audio.headset.CameraSwitcher;
import h.l.a.binding.RobotAvBinding;
import app.call.model.CallState;
import h.l.a.client.ForwardingCallback;
import h.l.a.client.Callback;
import h.l.a.client.DownloadListener;
import h.l.a.client.ItemRepository;
import app.contact.BaseActivity;
import app.core.Logger;
import app.core.ProviderRegistry;
import app.im.bootstrap.AcceptVideoRequest;
import app.im.bootstrap.AddVideoNumRequest;
import app.im.bootstrap.ImagePreloader;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.VipNavigator;
import app.callback.VideoCacheManager;
import app.callback.DownloadThread;
import app.model.UserDetail;
import app.model.info.FlagInfo;
import app.model.info.ItemInfo;
import common.util.CallActions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RobotAVActivity extends BaseActivity {

    /**
     * Decodes the user JSON that StartMe stored in the intent extras.
     */
    public final Gson gson = new Gson();
    public static String TAG = "RobotAVActivity";
    /**
     * These three extra keys are written by StartMe and read back by initIntentData, so both sides
     * must keep using the same constants.
     */
    public static String ROBOT_USER_KEY = "intent_key_robot_user";
    public static String ROBOT_VIDEO_URL_KEY = "intent_key_robot_video_url";
    public static String ROBOT_VIDEO_LENGTH_KEY = "intent_key_robot_video_length";

    public Activity activity;
    public UserDetail userBean;
    /**
     * Holds the downloaded local path when the download succeeded, or the original remote URL when
     * it failed; deleteVideoFile later uses the same value.
     */
    public String url = "";
    public Timer waitTimer;
    public WaitTimerTask waitTimerTask;

    public SurfaceHolder surfaceHolder;

    public RobotAvBinding binding;

    /**
     * Seconds of clip left to show; initIntentData caps it at 15 and WatchAndVideoTimerTask counts
     * it down.
     */
    public int length;

    public CameraSwitcher cameraHelper;
    public Timer WAVTimer;
    public WatchAndVideoTimerTask watchAndVideoTimerTask;

    /**
     * Timer tasks run on the Timer's own background thread, so they post their view updates
     * through this main-looper handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept so onDestroy can cancel the animation, which repeats without end.
     */
    private AnimatorSet vipAnimatorSet;

    public interface onIntentListener {
        void onIntent(Intent intent);
    }

    /**
     * Fetches the user under a fresh random request tag, then downloads the clip and passes the
     * intent to the listener on either download outcome. On success the extra holds the local
     * path; on failure it holds the original URL. When the user list is null or empty, or the
     * lookup fails (reported as 3000), the listener is never called and nothing starts.
     */
    public static void StartMe(String id, final Intent intent, final String url, final int duration, final onIntentListener onIntentListener) {
        ItemRepository.InstanceHolder.INSTANCE.fetchItems(UUID.randomUUID().toString(), Arrays.asList(id),
                new Callback<List<UserDetail>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<UserDetail> userList) {
                        // Only the first returned user is put into the intent.
                        if (userList != null && userList.size() > 0) {
                            DownloadListener listener = new DownloadListener() {
                                @Override
                                public void onDownloadFailed() {
                                    app.audio.headset.Logger.logError(TAG, "onFail:" + url);
                                    intent.putExtra(ROBOT_USER_KEY, new Gson().toJson(userList.get(0)));
                                    intent.putExtra(ROBOT_VIDEO_URL_KEY, url);
                                    intent.putExtra(ROBOT_VIDEO_LENGTH_KEY, duration);
                                    onIntentListener.onIntent(intent);
                                    // The failure is reported after the listener has already
                                    // received the intent, so the page still opens with the remote
                                    // URL.
                                    ItemRepository.reportError(RobotAVActivity.class.getSimpleName(), "RobotAVActivity-StartMe-download-video", 3010, "download_video_fail");
                                }

                                @Override
                                public void onDownloadProgress(int progress) {
                                    app.audio.headset.Logger.logError(TAG, "onProgress:" + progress);
                                }

                                @Override
                                public void onDownloadSuccess(String path) {
                                    app.audio.headset.Logger.logError(TAG, "onSuccess:" + path);
                                    intent.putExtra(ROBOT_USER_KEY, new Gson().toJson(userList.get(0)));
                                    intent.putExtra(ROBOT_VIDEO_URL_KEY, path);
                                    intent.putExtra(ROBOT_VIDEO_LENGTH_KEY, duration);
                                    onIntentListener.onIntent(intent);
                                }
                            };
                            RequestManager service = (RequestManager) ItemRepository.InstanceHolder.INSTANCE.service;
                            VideoCacheManager downloadManager = VideoCacheManager.getInstance();
                            ImagePreloader wrapper = new ImagePreloader(service, listener);
                            // the video is only downloaded when storage access is granted
                            if (ContextCompat.checkSelfPermission(downloadManager.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(downloadManager.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                // The download runs on its own thread; its results reach the
                                // listener through the wrapper.
                                new DownloadThread(downloadManager, url, wrapper).start();
                            } else {
                                Logger.log("DownloadManager", "onDownloadFailed: no permission");
                                // Without both storage permissions the failure path is called at
                                // once, so the intent carries the remote URL.
                                wrapper.listener.onDownloadFailed();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ItemRepository.reportError(RobotAVActivity.class.getName(), "batchQueryUsers-RobotAVActivity-StartMe", 3000 , code + ":" + message);

                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These window settings come before super.onCreate and setContentView, because a window
        // feature must be requested before content is added. The flags let the call screen show
        // over the lock screen and turn the display on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_robot_av, null, false);
        // Each view is looked up through requireView, so a layout missing any of these ids throws
        // here instead of failing later.
        binding = new RobotAvBinding((RelativeLayout) root,
                requireView(root, R.id.iv_accept),
                requireView(root, R.id.iv_audio_control),
                requireView(root, R.id.iv_avatar),
                requireView(root, R.id.iv_camera_switch),
                requireView(root, R.id.iv_country),
                requireView(root, R.id.iv_hangup),
                requireView(root, R.id.iv_reject),
                requireView(root, R.id.iv_vip),
                requireView(root, R.id.ll_timer),
                requireView(root, R.id.ll_video_control),
                requireView(root, R.id.llt_robot_name_flag),
                requireView(root, R.id.llt_robot_price),
                requireView(root, R.id.lly_accept_reject),
                requireView(root, R.id.player),
                requireView(root, R.id.rl_user_robot_av),
                requireView(root, R.id.rl_video),
                requireView(root, R.id.rl_wait),
                requireView(root, R.id.rlt_vip),
                requireView(root, R.id.surfaceView),
                requireView(root, R.id.tv_name),
                requireView(root, R.id.tv_play_time),
                requireView(root, R.id.tv_price),
                requireView(root, R.id.tv_timer),
                requireView(root, R.id.tv_video_time),
                requireView(root, R.id.tv_wait));
        setContentView(binding.root);
        // The shared call instance is reset both here and in onDestroy, so this page starts and
        // ends with it cleared.
        AgoraCallInstance.Holder.INSTANCE.reset();
        activity = this;
        // Intent data must be read first, because initUserData needs userBean and initView needs
        // the clamped length.
        initIntentData();
        initUserData();
        initView();
        initCamera();
        // Stays true while this page is alive; onDestroy sets it back to false.
        CallState.InstanceHolder.instance.pendingAudio = true;
        waitVisible();

    }

    // looks up a view of the layout, failing when it is missing
    private static <T extends View> T requireView(View root, int id) {
        T found = root.findViewById(id);
        if (found == null) {
            // The exception names the missing resource, which helps find the layout mismatch.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    private void initIntentData() {
        // A missing user extra gives null from Gson, and initUserData then returns early, leaving
        // the default views.
        userBean = gson.fromJson(getIntent().getStringExtra(ROBOT_USER_KEY), UserDetail.class);
        url = getIntent().getStringExtra(ROBOT_VIDEO_URL_KEY);
        // Defaults to 15 when the extra is absent, and larger values are clamped, e.g. 30 becomes
        // 15; smaller values are kept.
        length = getIntent().getIntExtra(ROBOT_VIDEO_LENGTH_KEY, 15);
        if (length > 15) {
            length = 15;
        }

    }

    private void initCamera() {
        this.surfaceHolder = binding.surfaceView.getHolder();
        cameraHelper = new CameraSwitcher(surfaceHolder);
        // The camera is not opened here; the callback opens it once the surface reports its size.
        surfaceHolder.addCallback(callback);
    }
    public final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The camera is released before it is reopened, so each size change leaves one open
            // camera instead of a second open on top of the first.
            cameraHelper.releaseCamera();
            cameraHelper.openCamera();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            cameraHelper.releaseCamera();
        }
    };

    private void initUserData() {
        if (userBean == null) return;
        // The avatar image source is read from the user's province field and the flag image from
        // hobby, with placeholders while loading or on error.
        CallActions.CallLauncher.loadImage(this, binding.ivAvatar, userBean.province,
                R.mipmap.header_img_female_registration_act, R.mipmap.header_img_female_registration_act);
        CallActions.CallLauncher.loadImage(this, binding.ivCountry, userBean.hobby, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);
        int coin = 0;
        binding.tvName.setText(userBean.city);
        // The price comes from the style value of a tag whose text is "videoChat"; with no such
        // tag it stays 0, and with several the last one wins.
        for (ItemInfo info : userBean.tags) {
            if ("videoChat".equals(info.text)) {
                coin = info.style;
            }
        }
        binding.tvPrice.setText(coin + "");
    }

    /**
     * Tracks which icon the audio toggle shows; the click handler flips it and swaps the drawable.
     */
    public boolean isHigh = true;
    private void initView() {
        binding.ivAudioControl.setOnClickListener(view -> {
            if (isHigh) {
                binding.ivAudioControl.setImageResource(R.drawable.icon_audio_off);
                isHigh = false;
            } else {
                binding.ivAudioControl.setImageResource(R.drawable.icon_audio_on);
                isHigh = true;
            }
        });
        binding.ivCameraSwitch.setOnClickListener(view -> {
            cameraHelper.switchCamera();
        });
        // Reject and hang-up both stop the ring before finishing, since the ring player is a
        // shared instance.
        binding.ivReject.setOnClickListener(view -> {
            AVRingPlayer.getInstance().stopSound();
            finish();
        });

        binding.ivAccept.setOnClickListener(view -> {
            acceptVideo();
        });
        binding.ivHangup.setOnClickListener(view -> {
            AVRingPlayer.getInstance().stopSound();
            finish();
        });
        binding.rltVip.setOnClickListener(v -> {
            ((VipNavigator) ProviderRegistry.getInstance().getProvider()).openVip(RobotAVActivity.this, "3");
        });
        // Both labels show the already clamped length, so they never exceed 15.
        binding.tvVideoTime.setText(getString(R.string.video_robot_second, length + ""));
        binding.tvTimer.setText(length + "");
    }

    public boolean loadAccept = false;
    private void acceptVideo() {
        // Ignores taps while an accept request is pending; both success and failure clear the
        // flag.
        if (loadAccept) return;
        loadAccept = true;
        ItemRepository repository = ItemRepository.InstanceHolder.INSTANCE;
        // The activity's toString serves as the tag under which this page's callbacks are
        // registered.
        String tag = toString();
        Callback<FlagInfo> callback = new Callback<FlagInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FlagInfo response) {
                CallActions.log(3, TAG, "response.flag:" + response.enabled);
                loadAccept = false;
                // When allowed, the page switches to the video and reports one more video use.
                // Otherwise the VIP page opens, and this page stays on the waiting screen with its
                // ring and timer still running.
                if (response.enabled) {
                    videoVisible();
                    addVideoNumber();
                } else {
                    VipActivity.start(activity, "3");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                loadAccept = false;
                ItemRepository.reportError(RobotAVActivity.class.getSimpleName(), "acceptVideo", 3008, code + ":" + message);
            }
        };
        // register the callback under this page's key
        Object key = new Object();
        // Registration has two levels: the repository map keyed by tag and key holds the raw
        // callback, and the service map keyed by tag and request key holds the forwarding wrapper.
        // A fresh key object per call keeps pending requests under the same tag from replacing
        // each other.
        HashMap<Object, Callback> callbacks = repository.callbacks.get(tag);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            repository.callbacks.put(tag, callbacks);
        }
        callbacks.put(key, callback);
        ForwardingCallback<FlagInfo> forwardingCallback = new ForwardingCallback<>(repository, callback, tag, key);
        RequestManager service = (RequestManager) repository.service;
        Object requestKey = new Object();
        HashMap<Object, Callback> serviceCallbacks = service.listenersByTagAndKey.get(tag);
        if (serviceCallbacks == null) {
            serviceCallbacks = new HashMap<>();
            service.listenersByTagAndKey.put(tag, serviceCallbacks);
        }
        serviceCallbacks.put(requestKey, forwardingCallback);
        // onStart fires on the calling thread before the request is handed to the call executor.
        forwardingCallback.onStart();
        RequestManager.SingletonHolder.instance.callExecutor().execute(new AcceptVideoRequest(service, tag, tag, requestKey));
    }

    private void addVideoNumber() {
        ItemRepository repository = ItemRepository.InstanceHolder.INSTANCE;
        String tag = toString();
        // The result is ignored; only failures are reported, as 3009.
        Callback callback = new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(int code, String message) {
                ItemRepository.reportError(RobotAVActivity.class.getSimpleName(), "addUserVideoNum", 3009, code + ":" + message);
            }
        };
        // register the callback under this page's key
        Object key = new Object();
        HashMap<Object, Callback> callbacks = repository.callbacks.get(tag);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            repository.callbacks.put(tag, callbacks);
        }
        callbacks.put(key, callback);
        ForwardingCallback forwardingCallback = new ForwardingCallback(repository, callback, tag, key);
        RequestManager service = (RequestManager) repository.service;
        Object requestKey = new Object();
        HashMap<Object, Callback> serviceCallbacks = service.listenersByTagAndKey.get(tag);
        if (serviceCallbacks == null) {
            serviceCallbacks = new HashMap<>();
            service.listenersByTagAndKey.put(tag, serviceCallbacks);
        }
        serviceCallbacks.put(requestKey, forwardingCallback);
        forwardingCallback.onStart();
        // This request runs on the user executor, while acceptVideo uses the call executor.
        RequestManager.SingletonHolder.instance.userExecutor().execute(new AddVideoNumRequest(service, tag, tag, requestKey));
    }

    private void waitVisible() {
        startWaitTask();
        // The ring starts together with the wait countdown, and videoVisible stops both.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        binding.rlWait.setVisibility(View.VISIBLE);
        binding.rlVideo.setVisibility(View.GONE);
    }

    private void videoVisible() {
        // The wait timer is cancelled first, so it cannot finish the page while the clip plays.
        cancelWaitTask();
        AVRingPlayer.getInstance().stopSound();
        binding.rlWait.setVisibility(View.GONE);
        binding.rlVideo.setVisibility(View.VISIBLE);
        // With an empty url the player is not started, but the countdown and VIP animation still
        // run.
        if (!TextUtils.isEmpty(url)) {
            binding.player.setScreenScaleType(5);
            binding.player.setUrl(url);
            binding.player.start();
        }
        startWAVTask();
        startVipAnimator();
    }

    private void startVipAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes shrink from 1 to 0.7 and back over each 1100 ms cycle, and repeat until
        // onDestroy cancels the set.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.ivVip, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.ivVip, "scaleY", 1f, 0.7f, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1100);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
        vipAnimatorSet = animatorSet;
    }

    private void startWAVTask() {
        // Any earlier timer is cancelled first, so two tasks never decrement length at once.
        cancelWatchAndVideoTask();
        watchAndVideoTimerTask = new WatchAndVideoTimerTask();
        WAVTimer = new Timer();
        // The first tick comes one second after the video appears, then one per second.
        WAVTimer.schedule(watchAndVideoTimerTask, 1000, 1000);
    }
    private void cancelWatchAndVideoTask() {
        if (WAVTimer != null) {
            WAVTimer.cancel();
            WAVTimer = null;
        }

        if (watchAndVideoTimerTask != null) {
            watchAndVideoTimerTask.cancel();
            watchAndVideoTimerTask = null;
        }
    }

    /**
     * Each tick takes one second off length and adds one to videoTime. Starting from 15, the
     * fifteenth tick leaves length at 0 and the play time at 00:15, then the VIP page opens and
     * this page finishes.
     */
    public class WatchAndVideoTimerTask extends TimerTask {

        public int videoTime = 0;

        @Override
        public void run() {
            length--;
            videoTime++;
            // The counters change on the timer thread, while the text views are updated on the
            // main thread.
            handler.post(() -> {
                binding.tvTimer.setText("" + length);
                binding.tvPlayTime.setText(formatTime(videoTime));
            });
            if (length == 0) {
                VipActivity.start(activity, "3");
                finish();
            }
        }
    }

    private void startWaitTask() {
        cancelWaitTask();
        waitTimerTask = new WaitTimerTask();
        waitTimer = new Timer();
        // With zero delay the first tick runs at once, taking time from 15 to 14, so it reaches 0
        // on the fifteenth tick, about 14 seconds after the ring starts.
        waitTimer.schedule(waitTimerTask, 0, 1000);
    }

    private void cancelWaitTask() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

        if (waitTimerTask != null) {
            waitTimerTask.cancel();
            waitTimerTask = null;
        }
    }

    public class WaitTimerTask extends TimerTask {
        public int time = 15;

        @Override
        public void run() {
            // Decrements on the timer thread; when time reaches 0 the ring stops and the page
            // closes unanswered.
            time--;
            if (time == 0) {
                AVRingPlayer.getInstance().stopSound();
                finish();
            }
        }
    }

    /**
     * Formats whole seconds, e.g. 45 gives "00:45", 125 gives "02:05", and 3725 gives "01:02:05";
     * zero or negative gives "00:00".
     */
    public String formatTime(long time) {
        if (time <= 0) return "00:00";
        if (time < 60) {
            return String.format(Locale.getDefault(), "00:%02d", time % 60);
        } else if (time < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
        }
    }

    @Override
    public void onDestroy() {
        AgoraCallInstance.Holder.INSTANCE.reset();
        // The surface callback is removed first, so a later surfaceDestroyed does not reach the
        // camera helper while teardown continues.
        if (surfaceHolder != null)
            surfaceHolder.removeCallback(callback);
        VideoView player = binding.player;
        if (player != null)
            player.release();
        if (cameraHelper != null)
            cameraHelper.releaseCamera();
        // Both timers are stopped so no late tick calls finish or posts updates after destruction.
        cancelWaitTask();
        cancelWatchAndVideoTask();
        if (vipAnimatorSet != null) {
            vipAnimatorSet.cancel();
            vipAnimatorSet = null;
        }
        CallState.InstanceHolder.instance.pendingAudio = false;
        AVRingPlayer.getInstance().stopSound();
        // The clip file is deleted only after the player has been released.
        deleteVideoFile();
        super.onDestroy();
    }

    /**
     * For a downloaded local path the file is removed; a remote URL names no existing file, so
     * nothing happens. Any exception, including one from a null url, is ignored.
     */
    public void deleteVideoFile() {
        try {
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }
}
