// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/** Plays one audio file through MediaPlayer on the given stream. */
public class AudioPlayer {
    private final Context context;
    private OnPlayListener listener;
    private String path;
    private MediaPlayer player;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    /** Starts from the beginning; a running playback is interrupted first. */
    public void start(int streamType) {
        if (isPlaying()) {
            release();
            if (listener != null) listener.onInterrupt();
        }
        release();
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                release();
                if (listener != null) listener.onCompletion();
            });
            player.prepare();
            if (listener != null) listener.onPrepared();
            // This stub never calls onPlaying, unlike the NetEase SDK player, which reports the
            // current position through it while playback runs.
            player.start();
        } catch (Exception e) {
            release();
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        release();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekTo(int position) {
        if (player != null) player.seekTo(position);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
