/*
 * Plays short audio clips through one shared player, toggling when the same path is played again
 * and switching stream types during playback. play compares the path with currentPath to choose
 * between start, stop and restart, and startPlayback uses the voice call stream whenever a wired
 * headset is on. setStreamType restarts a playing clip on the new stream and records its position,
 * and onPrepared seeks back there. ProximityController changes the public fields audioMode,
 * nearEar, wakeLock and streamType directly.
 */
package app.audio.player;

import android.text.TextUtils;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import common.util.CallActions;
import app.chat.main.adapter.ChatAudioListener;
import app.core.DisplayConfig;

public class ShortAudioPlayer extends BasePlayer implements OnPlayListener {

    public String wakeLockTag = "play_screen_tag"; // sensor

    /**
     * Position in ms from getCurrentPosition; used only while needSeek is true and cast to int for
     * the seek.
     */
    public float seekPosition;
    public int streamType = AudioManager.STREAM_MUSIC;
    public boolean needSeek = false;
    public boolean nearEar = true;
    // 1: 有线耳机, 2: 扬声器, 3: 听筒
    public int audioMode = 2;

    public static ShortAudioPlayer instance;

    /**
     * Created on first call; the constructor reads DisplayConfig's application, so that must be
     * set before the first call.
     */
    public static ShortAudioPlayer getInstance() {
        if (instance == null) {
            instance = new ShortAudioPlayer();
        }
        return instance;
    }

    public ShortAudioPlayer() {
        player = new AudioPlayer(DisplayConfig.InstanceHolder.instance.application);
        player.setOnPlayListener(this);
        audioManager = (AudioManager) DisplayConfig.InstanceHolder.instance.application.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) DisplayConfig.InstanceHolder.instance.application.getSystemService(Context.POWER_SERVICE);
        // ProximityController releases and nulls this lock when the phone moves away from the ear,
        // then builds a new one when needed.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, wakeLockTag);
    }

    public final AudioManager audioManager;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;

    /**
     * First call starts the path; the same path stops if playing and restarts if not, so a second
     * tap toggles; a different path stops the current clip and then starts the new one.
     */
    public void play(String path) {
        if (currentPath == null) {
            startPlayback(path);
        }
        else if (currentPath.equals(path)) {
            if (player.isPlaying()) {
                stop();
            }
            else {
                startPlayback(path);
            }
        }
        else {
            stop();
            startPlayback(path);
        }
    }

    public final void startPlayback(String path) {
        currentPath = path;
        player.setDataSource(path);
        if (!player.isPlaying()) {
            // With a wired headset on, the voice call stream is used whatever streamType holds.
            player.start(audioManager.isWiredHeadsetOn() ? AudioManager.STREAM_VOICE_CALL
                : streamType);// start player by stream
        }
    }

    public void stop() {
        // The listener hears about a stop only when something was playing; calling stop while idle
        // does nothing.
        if (player != null && player.isPlaying()) {
            player.stop();
            if (listener != null) {
                ((ChatAudioListener) listener).onTimeout(player.getDuration());
            }
        }
    }


    public boolean setStreamType(int t) {
        if (player == null) {
            return false;
        }

        // Returns false when there is no player or the type is unchanged, true otherwise; for
        // example, switching from music to voice call at 3200 ms records 3200, restarts the
        // player, and onPrepared seeks back to 3200.
        if (t == streamType) {
            return false;
        }

        if (isPlaying()) {
            seekPosition = player.getCurrentPosition();
            needSeek = true;
            streamType = t;
            player.start(streamType);// start player by stream
        }
        else {
            streamType = t;
        }

        return true;
    }

    @Override
    public void onPrepared() {
        Object[] contents = {"ShortAudioPlayer", "needSeek:" + needSeek};
        CallActions.log(4, CallActions.logConfig.getTag(), TextUtils.join(" ", contents));
        // The flag is cleared before seeking so later prepares start from the beginning.
        if (needSeek) {
            needSeek = false;
            player.seekTo((int) seekPosition);
        }
    }

}
