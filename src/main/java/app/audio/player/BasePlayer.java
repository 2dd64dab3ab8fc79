/*
 * Base for playing audio through a NIM AudioPlayer, receiving its callbacks and reporting the end
 * of playback. Completion, interruption and error each call onTimeout with the player's duration,
 * which needs listener to be a ChatAudioListener because of the cast; player must be set by a
 * subclass before isPlaying is called.
 */
package app.audio.player;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import app.chat.main.adapter.ChatAudioListener;

public class BasePlayer implements OnPlayListener {
    public AudioPlayer player;
    public PlayerListener listener;
    public String currentPath;


    public boolean isPlaying(){
        return player.isPlaying();
    }




    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {
        if(listener != null){
            ((ChatAudioListener) listener).onTimeout(player.getDuration());
        }
    }

    @Override
    public void onInterrupt() {
        if(listener != null){
            ((ChatAudioListener) listener).onTimeout(player.getDuration());
        }

    }

    @Override
    public void onError(String error) {
        if(listener != null){
            ((ChatAudioListener) listener).onTimeout(player.getDuration());
        }
    }

    @Override
    public void onPlaying(long curPosition) {
        if(listener != null){
            player.getDuration();
        }
    }
}
