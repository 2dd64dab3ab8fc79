package com.raltavik.tinkme.video.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.VideoView;

import app.video.support.AudioFocusHelper;

/**
 * The app's video view: a VideoView with rounded corners (setCornner) that takes audio focus while it
 * plays with sound, so other players pause it and give way to it (AudioFocusHelper), until it is
 * released.
 */
public class MiloVideoView<P extends AbstractPlayer> extends VideoView<P> {
    public final AudioFocusHelper audioFocusHelper;
    public int cornerRadius;

    public MiloVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioFocusHelper = new AudioFocusHelper(this);
    }

    public void setCornner(int radius) {
        cornerRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(radius > 0);
    }

    @Override
    public void setPlayState(int playState) {
        if (playState == STATE_PLAYING && !isMute()) {
            audioFocusHelper.requestFocus();
        }
        super.setPlayState(playState);
    }

    @Override
    public void release() {
        super.release();
        audioFocusHelper.abandonFocus();
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        if (!mute && isPlaying()) {
            audioFocusHelper.requestFocus();
        }
    }
}
