/*
 * Ties a VideoPlayer to system audio focus. requestFocus asks for focus on the music stream and
 * either records the grant or marks playback to start once focus arrives. onAudioFocusChange
 * records each new state at once and posts its reaction to the main thread. Loss pauses the
 * player, a duckable loss lowers the volume to 10%, and a gain restarts the player if one of two
 * flags says a start is owed, then restores full volume.
 */
package app.video.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.lang.ref.WeakReference;

@SuppressWarnings("ALL")
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * A weak reference, so the manager does not keep the player alive; posted reactions do nothing
     * once the player is gone.
     */
    public WeakReference<VideoPlayer> playerRef;
    public AudioManager audioManager;
    @SuppressWarnings("FieldCanBeLocal")
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a focus request is refused, so that a later gain starts playback.
     */
    public boolean pendingResume = false;
    /**
     * Set only when this class paused a playing video, so a pause made elsewhere is not undone on
     * gain.
     */
    public boolean pausedByFocus = false;
    /**
     * The last focus state recorded. It starts as NONE, so the first request always reaches
     * AudioManager.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusManager(VideoPlayer videoPlayer) {

        playerRef = new WeakReference<>(videoPlayer);
        audioManager = (AudioManager) videoPlayer.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {


        // Focus is already held, so no new request is made.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {

            return;
        }

        final AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }

        // If the request is not granted, start playback once focus is gained later.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            pendingResume = true;
        }
    }


    @Override
    public void onAudioFocusChange(final int focusChange) {

        // A change equal to the recorded state is ignored.
        if (focusState == focusChange) {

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
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:

                        // Both flags are cleared after the start, so a second gain does not start
                        // the player again.
                        if (pendingResume || pausedByFocus) {
                            player.start();
                            pendingResume = false;
                            pausedByFocus = false;
                        }

                        // A muted player's volume is left untouched; otherwise full volume is
                        // restored, which undoes any earlier duck.
                        if (!player.isMute()) {
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1.0f, 1.0f);
                            }
                        }

                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                        // A pause of playing video is marked as ours so a later gain resumes it.
                        if (player.isPlaying()) {
                            pausedByFocus = true;
                        }
                        player.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                        // Ducks only a video that is playing and unmuted, taking the volume down
                        // to 0.1 on both channels.
                        if (player.isPlaying() && !player.isMute()) {
                            AbstractPlayer mediaPlayer = player.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(0.1f, 0.1f);
                            }
                        }
                        break;
                }
            }
        });
        // This runs on the callback thread before the posted reaction, so the duplicate check
        // above already sees the new state.
        focusState = focusChange;
    }
}
