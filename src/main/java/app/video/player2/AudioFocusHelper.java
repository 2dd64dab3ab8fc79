/*
 * Manages audio focus for one VideoPlayerView, held through a weak reference. requestAudioFocus
 * asks for full gain on the music stream and sets pendingStart if the request is refused. The
 * system then reports changes to onAudioFocusChange. That method records the new state at once but
 * applies its effect on the main thread: it ducks the volume to 0.1, pauses on loss, and restarts
 * playback and restores full volume on gain. abandonAudioFocus gives focus back and resets the
 * state to none.
 */
package app.video.player2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

/**
 * 视频播放音焦点管理辅助类
 * 管理音频焦点，处理来自打电话、其他播放器、其他APP或者系统事件等的前台音频。
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Every player change is posted here, so it runs on the main thread whatever thread delivers
     * the focus callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null if the service lookup failed; each method that uses it returns early instead.
     */
    public AudioManager audioManager;
    /**控制实例*/
    public WeakReference<VideoPlayerView> playerRef;

    /**
     * 播放器必须收到AUDIOFOCUS_GAIN：否则会处于"pause suspend"状态，只有在收到焦点时才能继续播放。
     */
    public boolean pendingStart = false;

    /**因为焦点失去而暂停*/
    public boolean pausedByFocus = false;

    /**焦点状态*/
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(VideoPlayerView player) {
        playerRef = new WeakReference<>(player);
        // Uses the application context rather than the view's own context to look up the service.
        Context appContext = player.getContext().getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus() {
        // Skips the request when gain is already held.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;
        if (audioManager == null) return;
        // When the request is refused, focusState stays unchanged; only pendingStart records that
        // playback is waiting.
        int status = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // 焦点请求未获批准，等获得焦点后再开始播放
            pendingStart = true;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Repeated reports of the same state are dropped. A GAIN callback after a granted request
        // is dropped too, because focusState already holds GAIN.
        if (focusState == focusChange) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerView player = playerRef.get();
                if (player == null) return;

                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Ducks only audible playback, to 0.1 on both channels.
                        if (player.isPlaying()
                                && !player.isMute()) {
                            AbstractPlayer mediaPlayer = player.player;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(.1f, .1f);
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Flag set before pausing, only when playing, so the next gain resumes playback.
                        if (player.isPlaying()) {
                            pausedByFocus = true;
                        }
                        player.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // 如果媒体播放器由于焦点缺失而停止并挂起，则当播放器重新获得音频焦点时 恢复播放
                        if (pendingStart
                                || pausedByFocus) {
                            // GAIN_TRANSIENT is treated like GAIN. Both flags are cleared after
                            // the restart so the next gain does not start playback again.
                            player.start();
                            pendingStart = false;
                            pausedByFocus = false;
                        }
                        // Undoes any earlier ducking, unless the player is muted.
                        if (!player.isMute()) {
                            AbstractPlayer mediaPlayer = player.player;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1.0f, 1.0f);
                            }
                        }
                        break;
                }
            }
        });
        // Updated synchronously, before the posted runnable runs, so a duplicate event arriving in
        // between is still filtered.
        focusState = focusChange;
    }

    /**
     * For the player to call when it stops or is released: other apps sound again and the
     * listener is dropped.
     */
    public void abandonAudioFocus() {
        if (audioManager == null) return;
        audioManager.abandonAudioFocus(this);
        // Resetting to NONE means the next requestAudioFocus sends a real request instead of
        // returning early.
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }
}
