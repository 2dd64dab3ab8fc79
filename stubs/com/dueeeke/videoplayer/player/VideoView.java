// Part of the DKPlayer replacement (see AbstractPlayer): the video view. It shows the video on a
// TextureView, plays the URL through the configured player (setUrl, start, pause, resume, release), and
// reports each play state to its controller and its OnStateChangeListeners.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /**
     * PLAYER_NORMAL is the only player state defined, and this view never sends any player state,
     * since it never switches to full screen or a small window as DKPlayer's view does.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public P player;
    public String url;
    public int playState = STATE_IDLE;
    public boolean mute;
    public boolean looping;
    public int screenScaleType = SCREEN_SCALE_DEFAULT;
    public int videoWidth;
    public int videoHeight;
    public Surface surface;
    public final TextureView textureView;
    public BaseVideoController controller;
    public List<OnStateChangeListener> stateListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Replaces the listeners with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListeners.clear();
        stateListeners.add(listener);
    }

    /** Starts the URL from the beginning, or goes on after a pause. */
    public void start() {
        if (player != null && (playState == STATE_PAUSED || playState == STATE_PREPARED)) {
            player.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (url == null || (player != null && playState != STATE_IDLE && playState != STATE_ERROR
                && playState != STATE_PLAYBACK_COMPLETED)) {
            return;
        }
        // Unlike DKPlayer's VideoView, this one never asks the controller's showNetWarning before
        // playing and requests no audio focus.
        releasePlayer();
        player = (P) VideoViewManager.config.playerFactory.createPlayer(this);
        player.setLooping(looping);
        applyVolume();
        if (surface != null) {
            player.setSurface(surface);
        }
        setPlayState(STATE_PREPARING);
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        player.start();
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (player != null && playState == STATE_PAUSED) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
        setPlayState(STATE_IDLE);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Whether the view used the back press (to leave full screen); this one never plays full screen. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isPlaying() {
        return player != null && playState == STATE_PLAYING;
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    public void applyVolume() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        applyScale();
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        if (controller != null) {
            controller.setPlayState(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(stateListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyScale();
    }

    /** Fits the video into the view, or fills the view and crops the rest for SCREEN_SCALE_CENTER_CROP. */
    public void applyScale() {
        int w = textureView.getWidth();
        int h = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float sx = videoWidth / (float) w;
        float sy = videoHeight / (float) h;
        // Every scale type other than SCREEN_SCALE_CENTER_CROP fits the whole video in, so
        // DKPlayer's 16:9, 4:3, stretch and original-size types all act like the default here.
        float scale = screenScaleType == SCREEN_SCALE_CENTER_CROP ? Math.max(w / (float) videoWidth, h / (float) videoHeight)
                : Math.min(w / (float) videoWidth, h / (float) videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(sx * scale, sy * scale, w / 2f, h / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        applyScale();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
