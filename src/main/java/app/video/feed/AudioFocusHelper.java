/*
 * Pauses, ducks and resumes a VideoPlayer as audio focus changes. requestFocus asks AudioManager
 * for music-stream focus. Focus callbacks are posted to the main thread, where a loss pauses, a
 * duckable loss lowers the volume, and a gain restarts playback that a loss paused or a refused
 * request deferred.
 */
package app.video.feed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak so the helper does not keep the player alive; posted callbacks do nothing once it is
     * gone.
     */
    public WeakReference<VideoPlayer> playerRef;
    public boolean resumePlay = false;
    public boolean pausedForLoss = false;
    /**
     * Last focus value seen: 0 before any request, 1 (AUDIOFOCUS_GAIN) after a granted request,
     * otherwise the last focusChange received.
     */
    public int currentFocus = 0;

    public AudioManager audioManager;

    public AudioFocusHelper(VideoPlayer videoPlayer) {
        playerRef = new WeakReference<>(videoPlayer);
        audioManager = (AudioManager) videoPlayer.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        if (currentFocus == 1) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        int status = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == status) {
            currentFocus = 1;
        } else {
            // The request was refused, so playback is started when a later gain callback arrives.
            resumePlay = true;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (currentFocus == focusChange) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayer player = playerRef.get();
                if (player == null) {
                    return;
                }
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (player.isPlaying()) {
                            pausedForLoss = true;
                        }
                        player.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (player.isPlaying() && !player.isMute()) {
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(0.1f, 0.1f);
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // Example: a transient loss while playing sets pausedForLoss and pauses;
                        // the next gain starts the player and clears both flags, so a further gain
                        // does not start it again.
                        if (resumePlay || pausedForLoss) { // Also resume if paused by Loss
                            player.start();
                            resumePlay = false;
                            pausedForLoss = false;
                        }
                        if (!player.isMute()) {
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1.0f, 1.0f);
                            }
                        }
                        break;
                }
            }
        });
        // Set at once, before the posted runnable runs, so the duplicate check above compares
        // against the newest value.
        currentFocus = focusChange;
    }
}
