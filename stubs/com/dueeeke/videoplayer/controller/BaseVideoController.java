// Part of the DKPlayer replacement (see com.dueeeke.videoplayer.player.AbstractPlayer): the layer over a
// VideoView that holds the control components and hands them the video's state changes.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    public final Map<IControlComponent, Boolean> components = new LinkedHashMap<>();
    public ControlWrapper controlWrapper;

    public BaseVideoController(Context context) {
        super(context);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    public abstract int getLayoutId();

    /** Whether to warn before playing over a mobile network. */
    public abstract boolean showNetWarning();

    public void setMediaPlayer(VideoView<?> videoView) {
        controlWrapper = new ControlWrapper(videoView, this);
        for (IControlComponent component : components.keySet()) {
            component.attach(controlWrapper);
        }
    }

    /** Adds a component; a private one stays where it is instead of being laid over the video. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    /**
     * Only play and player states reach components here: unlike DKPlayer's controller, this one
     * never calls setProgress, onVisibilityChanged or onLockStateChanged.
     */
    public void setPlayState(int playState) {
        for (IControlComponent component : components.keySet()) {
            component.onPlayStateChanged(playState);
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : components.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }
}
