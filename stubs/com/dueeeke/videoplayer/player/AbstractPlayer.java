// Replacement for the DKPlayer video player (com.dueeeke.videoplayer; the library is not on Maven Central
// under this package): the player a VideoView drives. This one plays through Android's MediaPlayer and
// reports preparing, playing, buffering, completion, errors and the video size to its VideoView.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

public class AbstractPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final VideoView<?> view;

    public AbstractPlayer(VideoView<?> view) {
        this.view = view;
        mediaPlayer.setOnPreparedListener(mp -> view.onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> view.setPlayState(VideoView.STATE_PLAYBACK_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            view.setPlayState(VideoView.STATE_ERROR);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                view.setPlayState(VideoView.STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                view.setPlayState(VideoView.STATE_BUFFERED);
            }
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> view.onVideoSizeChanged(width, height));
    }

    /**
     * Also starts preparing at once, where DKPlayer has separate setDataSource and prepareAsync
     * calls; the prepared player then reports back through onPrepared, which starts playback.
     */
    public void setDataSource(String url) throws java.io.IOException {
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public void release() {
        mediaPlayer.release();
    }
}
