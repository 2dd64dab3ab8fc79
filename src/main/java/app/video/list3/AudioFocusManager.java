/*
 * Drives a VideoPlayerView from system audio focus. requestFocus asks for full music-stream focus.
 * Each later focus change is posted to the main thread, where the weakly held player is paused on
 * loss and restarted on gain if a loss or a refused request stopped it. When ducking, an audible
 * player drops to a tenth of its volume.
 */
package app.video.list3;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

	public Handler handler = new Handler(Looper.getMainLooper());
	public WeakReference<VideoPlayerView> playerRef;
	public AudioManager audioManager;
	/**
	 * Set when a focus request is refused, so the next gain starts playback.
	 */
	public boolean resumeOnFocus = false;
	/**
	 * Set when a loss stopped playback that was running, so the next gain resumes it.
	 */
	public boolean pausedByFocus = false;
	public int focusState = AudioManager.AUDIOFOCUS_NONE;

	public AudioFocusManager(VideoPlayerView player) {
		playerRef = new WeakReference<>(player);
		audioManager = (AudioManager) player.getContext()
				.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public void requestFocus() {
		if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;
		if (audioManager == null) return;
		int result = audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		if (AudioManager.AUDIOFOCUS_GAIN == result) {
			focusState = 1;
		} else {
			resumeOnFocus = true;
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// focusState is updated below before the posted work runs, so a repeat of the same change
		// is ignored at once.
		if (focusState == focusChange) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				VideoPlayerView player = playerRef.get();
				if (player == null) return;
				switch (focusChange) {
					case AudioManager.AUDIOFOCUS_GAIN://1
					case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT://2
						if (resumeOnFocus || pausedByFocus) {
							player.start();
							resumeOnFocus = false;
							pausedByFocus = false;
						}
						// Restores full volume after ducking, unless the player is muted.
						if (!player.isMute() && player.mediaPlayer != null)
							player.mediaPlayer.setVolume(1.0f, 1.0f);
						break;
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://-2
					case AudioManager.AUDIOFOCUS_LOSS://-1
						if (player.isPlaying()) pausedByFocus = true;
						player.pause();
						break;
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://-3
						if (player.isPlaying() && !player.isMute() && player.mediaPlayer != null)
							player.mediaPlayer.setVolume(0.1f, 0.1f);
						break;
				}
			}
		});
		focusState = focusChange;
	}
}
