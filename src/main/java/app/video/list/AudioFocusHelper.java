/*
 * Requests audio focus for a VideoPlayer and reacts to focus changes. It pauses on loss, lowers
 * volume to 0.1 on a duckable loss, and on gain restarts playback that was paused or deferred,
 * restoring full volume unless muted. focusState keeps the last focus value so repeated events are
 * dropped. The player is held through a WeakReference, and the player work is posted to a
 * main-looper Handler.
 */
package app.video.list;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

/**
 * 音频焦点改变处理类
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {


    /**
     * Mediaplayer instance
     */
    public WeakReference<VideoPlayer> playerRef;

    public AudioManager audioManager;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when a focus request is refused, so the next gain starts the player.
     */
    public boolean resumeWhenFocusGained = false;

    /**
     * 是否因失去焦点而暂停
     */
    public boolean pausedByFocusLoss = false;

    /**
     * Last focus value seen; it stays 0 until a request is granted or a change arrives, and each
     * incoming change is compared against it to drop duplicates.
     */
    public int focusState = 0;

    public AudioFocusHelper(VideoPlayer player) {
        this.playerRef = new WeakReference<>(player);
        // Taken from the application context, so the helper keeps no reference to the player's own
        // context.
        audioManager = (AudioManager) player.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Focuses on the Media player.
     */
    public void requestFocus() {
        // Skips the request when full focus is already held.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }

        if (audioManager == null) {
            return;
        }

        // Asks for lasting focus on the music stream, with this helper as the change listener.
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            //Don't have audio focus yet, defer playback until focus is gained
            resumeWhenFocusGained = true;
        }
    }


    @Override
    public void onAudioFocusChange(final int focusChange) {
        // A change equal to the stored state is ignored. For example, two LOSS_TRANSIENT events in
        // a row pause the player only once.
        if (focusState == focusChange) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayer player = playerRef.get();
                // The weak reference may already be cleared; in that case the posted work does
                // nothing.
                if (player == null) {
                    return;
                }
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // 重新获得焦点
                        if (resumeWhenFocusGained || pausedByFocusLoss) {
                            // 获得焦点后继续播放
                            player.start();
                            resumeWhenFocusGained = false;
                            pausedByFocusLoss = false;
                        }
                        // 根据当前用户设置进行设置
                        if (!player.isMute()) {
                            // Full volume is restored only when unmuted, which also undoes an
                            // earlier duck to 0.1.
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1.0f, 1.0f);
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // 失去焦点，暂停播放
                        if (player.isPlaying()) {
                            // Only a player that was playing is marked, so a video the user had
                            // paused is not resumed on regain; pause is called either way.
                            pausedByFocusLoss = true;
                        }
                        player.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // 短暂失去，混音
                        if (player.isPlaying() && !player.isMute()) {
                            // Volume drops to a tenth only while playing and unmuted; the next
                            // gain restores 1.0.
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(0.1f, 0.1f);
                            }
                        }
                        break;
                    }
            }
        });


        // Updated as soon as the runnable is posted, before it runs, so an identical change that
        // follows at once is already filtered.
        focusState = focusChange;
    }
}
