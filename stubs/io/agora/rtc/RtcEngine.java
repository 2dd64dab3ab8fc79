/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which cannot be had here: one engine per
 * process that joins and leaves channels and reports joins, leaves and remote users to its
 * IRtcEngineEventHandler on its own event thread, as the SDK does. It draws, captures and sends
 * nothing. The other side of a call is played through the static remoteUser* calls, which return
 * once the handler has run.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    /** SDK error codes, returned negated. */
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    /** Reason passed to onUserOffline when a remote user leaves. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** Network quality reported for users in the channel. */
    public static final int QUALITY_EXCELLENT = 1;

    private static RtcEngine engine;
    /** Remote users by channel, kept whether or not this side is in that channel. */
    private static final Map<String, Set<Integer>> remoteUsers = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> new Thread(r, "RtcEngine-event"));
    private String channel;
    private int localUid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private VideoEncoderConfiguration encoderConfiguration;
    private CameraCapturerConfiguration.CAMERA_DIRECTION cameraDirection = CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
    private final Map<Integer, VideoCanvas> canvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (engine == null) {
            engine = new RtcEngine(handler);
        }
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.events.shutdown();
            engine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public synchronized int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        cameraDirection = config.cameraDirection;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        canvases.put(0, canvas);
        return 0;
    }

    /** Binding a uid again moves its video to the newest canvas. */
    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        canvases.put(canvas.uid, canvas);
        return 0;
    }

    public synchronized int switchCamera() {
        cameraDirection = cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        return 0;
    }

    /** Stops or resumes sending local audio; the SDK reports it to the remote side only. */
    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /**
     * Joins asynchronously: onJoinChannelSuccess follows on the event thread, then onUserJoined
     * and a first network-quality report for each remote user already in the channel. uid 0 lets
     * the engine pick one.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        localUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = localUid;
        final Set<Integer> present;
        synchronized (RtcEngine.class) {
            present = new LinkedHashSet<>(usersOf(channelName));
        }
        events.execute(() -> {
            // The elapsed times passed here and to onUserJoined are always 0; the SDK passes the
            // milliseconds since joinChannel was called.
            handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            for (int remote : present) {
                handler.onUserJoined(remote, 0);
                // Quality is always QUALITY_EXCELLENT and sent once per user, whereas the SDK
                // measures it and reports it every two seconds while in the channel.
                handler.onNetworkQuality(remote, QUALITY_EXCELLENT, QUALITY_EXCELLENT);
            }
        });
        return 0;
    }

    /** Leaving while in no channel does nothing; otherwise onLeaveChannel follows. */
    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        synchronized (RtcEngine.class) {
            stats.users = usersOf(channel).size() + 1;
        }
        channel = null;
        canvases.clear();
        events.execute(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    private static Set<Integer> usersOf(String channelName) {
        Set<Integer> users = remoteUsers.get(channelName);
        if (users == null) {
            users = new LinkedHashSet<>();
            remoteUsers.put(channelName, users);
        }
        return users;
    }

    /** Runs the report on the engine's event thread if this side is in the channel, and waits. */
    private static void report(String channelName, java.util.function.Consumer<IRtcEngineEventHandler> event) {
        RtcEngine current;
        synchronized (RtcEngine.class) {
            current = engine;
        }
        if (current == null) {
            return;
        }
        synchronized (current) {
            if (!channelName.equals(current.channel)) {
                return;
            }
        }
        try {
            current.events.submit(() -> event.accept(current.handler)).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The other side joins a channel (as it would from its own device). */
    public static void remoteUserJoined(String channelName, int uid) {
        synchronized (RtcEngine.class) {
            if (!usersOf(channelName).add(uid)) {
                return;
            }
        }
        report(channelName, handler -> {
            handler.onUserJoined(uid, 0);
            handler.onNetworkQuality(uid, QUALITY_EXCELLENT, QUALITY_EXCELLENT);
        });
    }

    /** The other side leaves a channel. */
    public static void remoteUserLeft(String channelName, int uid) {
        synchronized (RtcEngine.class) {
            if (!usersOf(channelName).remove(uid)) {
                return;
            }
        }
        report(channelName, handler -> handler.onUserOffline(uid, USER_OFFLINE_QUIT));
    }

    /** The other side mutes or unmutes its microphone. */
    public static void remoteUserMuted(String channelName, int uid, boolean muted) {
        synchronized (RtcEngine.class) {
            if (!usersOf(channelName).contains(uid)) {
                return;
            }
        }
        report(channelName, handler -> handler.onUserMuteAudio(uid, muted));
    }
}
