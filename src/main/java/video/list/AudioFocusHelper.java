/*
 * Requests audio focus for a VideoPlayerView and pauses, ducks or resumes that player as focus
 * changes. requestFocus stores a granted gain in focusState or sets focusPending when refused; the
 * system then calls onAudioFocusChange, which records the new state and posts the player update to
 * the main thread. The player is held through a weak reference, so changes that arrive after it is
 * gone do nothing. focusPending and pausedByFocus decide whether a regained focus restarts
 * playback.
 */
package video.list;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public WeakReference<VideoPlayerView> playerRef;
    public AudioManager audioManager;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when a focus request was refused; the next gain starts the player and clears it.
     */
    public boolean focusPending = false;
    /**
     * Set when a focus loss paused a playing video; the next gain resumes it and clears it.
     */
    public boolean pausedByFocus = false;
    /**
     * Last focus value seen, from a granted request or from onAudioFocusChange; it starts as
     * AUDIOFOCUS_NONE, so the first request always goes to the AudioManager.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(VideoPlayerView player) {
        playerRef = new WeakReference<>(player);
        Context context = player.getContext();
        // Looked up from the application context; if the lookup yields null, requestFocus does
        // nothing.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Full focus is already held, so the request is skipped; a transient gain, a loss or NONE
        // asks again.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }

        if (audioManager == null) {
            return;
        }

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // 未获得焦点，等获得焦点后再播放
            focusPending = true;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A repeated value is dropped, so two AUDIOFOCUS_LOSS calls in a row post only one pause.
        if (focusState == focusChange) {
            return;
        }

        // The player is touched only inside this posted task, on the main looper, whatever thread
        // delivered the change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerView player = playerRef.get();
                if (player != null) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            if (focusPending || pausedByFocus) {
                                // 请求焦点成功后，包括两种状态：
                                // 1.界面上的视频本身是暂停状态，不做处理
                                // 2.界面上的视频本身是播放状态，但是因为某些原因焦点丢失导致了暂停
                                player.start();
                                focusPending = false;
                                pausedByFocus = false;
                            }
                            // Volume goes back to full on any gain unless muted, undoing the 0.1
                            // set while ducking.
                            if (!player.isMute()) {
                                AbstractPlayer abstractPlayer = player.mediaPlayer;
                                if (abstractPlayer != null) {
                                    abstractPlayer.setVolume(1.0f, 1.0f);
                                }
                            }
                            break;
                        // 暂时失去焦点但允许降低音量继续播放，将音量调低
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Ducking applies only to a video that is playing and not muted;
                            // paused or muted players keep their volume.
                            if (player.isPlaying() && !player.isMute()) {
                                AbstractPlayer abstractPlayer = player.mediaPlayer;
                                if (abstractPlayer != null) {
                                    abstractPlayer.setVolume(0.1f, 0.1f);
                                }
                            }
                            break;
                        // 永久丢失焦点，如被其他播放器抢占
                        case AudioManager.AUDIOFOCUS_LOSS:
                        // 短暂失去焦点，如来电，暂停当前播放的视频
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // The flag is set only while playing, so a later gain resumes this
                            // player. A pause made by the user leaves it false and is not undone.
                            if (player.isPlaying()) {
                                pausedByFocus = true;
                            }
                            // Pause is called even when nothing is playing; only the flag above
                            // depends on isPlaying.
                            player.pause();
                            break;
                    }
                }
            }
        });

        // Stored at once on the calling thread, before the posted task runs, so the duplicate
        // check above sees it straight away.
        focusState = focusChange;
    }
}
