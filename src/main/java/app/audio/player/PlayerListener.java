/*
 * Empty marker type for player listeners; BasePlayer casts it to ChatAudioListener before calling.
 */
package app.audio.player;

public interface PlayerListener {
}
