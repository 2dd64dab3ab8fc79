/*
 * Adds a stop callback, carrying elapsed time, to the player listener that chat audio uses.
 */
package app.chat.main.adapter;

import app.audio.player.PlayerListener;

/**
 * The player's listener as BasePlayer calls it: playback of the voice message stopped (finished,
 * interrupted, failed or stopped) after the given duration in ms.
 */
public interface ChatAudioListener extends PlayerListener {
    void onTimeout(long duration);
}
