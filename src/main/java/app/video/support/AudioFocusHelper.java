/*
 * Pauses, resumes and ducks a MiloVideoView as Android audio focus comes and goes. requestFocus
 * asks the AudioManager for full focus on the music stream, and the system then reports changes to
 * onAudioFocusChange. That method records the new state at once and posts the matching player
 * action to the main thread. Two flags carry intent across events: a denied request, or a loss
 * during playback, makes the next gain start the video. abandonFocus releases focus and resets the
 * state, so a later request asks again.
 */
package app.video.support;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.raltavik.tinkme.video.util.MiloVideoView;

import java.lang.ref.WeakReference;

/**
 * des: Android音频焦点处理
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Held weakly so the helper, which the audio service keeps as a listener, does not keep a
     * closed view alive; posted work exits once it is cleared.
     */
    public WeakReference<MiloVideoView> videoViewRef;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AudioManager audioManager;

    public boolean resumeOnFocusGain = false;
    public boolean pausedByTransientLoss = false;
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(MiloVideoView videoView) {
        this.videoViewRef = new WeakReference<>(videoView);
        audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Repeat calls do nothing while full focus is held; after a transient gain the state
        // differs, so a new request is made.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }

        if (audioManager == null) {
            return;
        }

        int status = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // Denied: start playback when a later gain callback arrives.
            resumeOnFocusGain = true;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (focusState == focusChange) {
            return;
        }
        // The player is touched only on the main looper, whatever thread delivers the callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MiloVideoView videoView = videoViewRef.get();
                if (videoView == null) {
                    return;
                }
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        //重新获得焦点，如果之前是被暂停的，那可以重新播放，否则不做操作
                        //如果被duck了，则恢复正常音量
                        if (resumeOnFocusGain || pausedByTransientLoss) {
                            videoView.start();
                            resumeOnFocusGain = false;
                            pausedByTransientLoss = false;
                        }
                        // Restores full volume after a duck, but skips muted videos so a gain
                        // never unmutes.
                        if (!videoView.isMute() && videoView.player != null) {
                            videoView.player.setVolume(1.0f, 1.0f);//设置正常音量
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    // Both permanent and transient loss set this flag while playing, so either one
                    // resumes playback on the next gain.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (videoView.isPlaying()) {
                            pausedByTransientLoss = true;
                        }
                        // Pauses even when not playing; the flag then stays false, so a paused
                        // video is not restarted on regain.
                        videoView.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Ducking lowers both channels to 10% instead of pausing; a muted video is
                        // left alone.
                        if (videoView.isPlaying() && !videoView.isMute()) {
                            if (videoView.player != null) {
                                videoView.player.setVolume(0.1f, 0.1f);//设置为duck音量
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Set on the calling thread before the posted work runs, so the repeat check at the top
        // already sees the new state.
        focusState = focusChange;
    }

    /** Gives the focus back, so other apps sound again and the audio service drops this listener. */
    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        audioManager.abandonAudioFocus(this);
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

}
