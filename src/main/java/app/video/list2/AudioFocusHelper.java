/*
 * Pauses and resumes a VideoPlayer as Android audio focus is lost and regained, and lowers its
 * volume for a transient loss that allows ducking. requestFocus asks the AudioManager for
 * long-term music focus, then records either the gain or a flag saying playback should start on a
 * later gain. The system then reports changes to onAudioFocusChange, which records the new state
 * at once and posts the player work to the main looper. The two boolean flags are shared by both
 * paths and decide whether a later gain calls start(). The player is held weakly, so posted work
 * is skipped once it has been collected.
 */
package app.video.list2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

/**
 * 主要功能：控制视频在播放过程中被其他音频播放所打断，及重新播放
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /*监听音频焦点*/
    public AudioManager audioManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 只持有VideoPlayer的弱引用，这样才能保证VideoPlayer在不使用的时候被回收
     */
    public WeakReference<VideoPlayer> playerRef;

    /**
     * 申请焦点失败时置为true，之后获得焦点时自动恢复播放
     */
    public boolean resumeOnFocus = false;

    /**
     * 失去焦点而暂停时置为true，重新获得焦点时据此自动恢复播放
     */
    public boolean pausedByTransient = false;

    /**
     * Last focus value seen, starting at AUDIOFOCUS_NONE; both requestFocus and onAudioFocusChange
     * compare against it to skip repeats.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(VideoPlayer player) {
        playerRef = new WeakReference<>(player);
        // The service is looked up through the application context rather than the player's own
        // context.
        audioManager = (AudioManager) player.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 申请焦点
     */
    public void requestFocus() {
        // Only a long-term gain short-circuits; after a transient gain or any loss, the request is
        // made again.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        if (audioManager == null) return;
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // Focus was refused, so focusState is left unchanged and a later GAIN or
            // GAIN_TRANSIENT callback will call start().
            resumeOnFocus = true;
        }
    }

    /**
     * 音频焦点变化时，在主线程中暂停、恢复播放或调整音量
     *
     * @param focusChange 焦点状态
     */
    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Repeated notifications are dropped, e.g. two LOSS_TRANSIENT in a row pause the player
        // only once.
        if (focusState == focusChange) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayer player = playerRef.get();
                if (null == player) return;
                switch (focusChange) {
                    //获取到焦点
                    case AudioManager.AUDIOFOCUS_GAIN:
                        //之前可能被降低过音量，重新获得焦点时需要重新设置音量
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        //如果是暂时或者长期获取到焦点
                        if (resumeOnFocus || pausedByTransient) {
                            // Both flags are cleared after starting, so another gain with no pause
                            // in between does not call start() again.
                            player.start();
                            resumeOnFocus = false;
                            pausedByTransient = false;
                        }
                        // Restores full volume (1.0) after a duck to 0.1; a muted player is left
                        // silent.
                        if (!player.isMute() && null != player.mediaPlayer) {
                            //非静音，重新设置下音量
                            player.mediaPlayer.setVolume(1.0f, 1.0f);
                        }
                        break;
                    //暂时失去焦点但允许降低音量，短暂降低播放音量
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (player.isPlaying() && !player.isMute() && null != player.mediaPlayer) {
                            // Ducks to 10% on both channels, and only while playing and not muted.
                            player.mediaPlayer.setVolume(0.1f, 0.1f);
                        }
                        break;
                    //长期丢失焦点
                    case AudioManager.AUDIOFOCUS_LOSS:
                        //暂时丢失焦点
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Both permanent and transient loss set this flag while playing, so a later
                        // gain resumes playback after either.
                        if (player.isPlaying()) {
                            // Set only when actually playing, so a video that was already paused
                            // stays paused on the next gain.
                            pausedByTransient = true;
                            player.pause();
                        }
                }
            }
        });
        // Recorded immediately, before the posted work runs, so the duplicate check at the top
        // always sees the latest value.
        focusState = focusChange;
    }

}
