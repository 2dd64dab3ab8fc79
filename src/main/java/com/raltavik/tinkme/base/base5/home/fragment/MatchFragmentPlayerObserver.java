/*
 * One-shot lifecycle observer that waits for the card fragment's next ON_RESUME, starts the given
 * player, mutes it and then unregisters itself from the fragment's lifecycle. If ON_DESTROY
 * arrives first, it only unregisters and never touches the player.
 */
package com.raltavik.tinkme.base.base5.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment3.MatchCardFragment;
import app.video.list3.VideoPlayerView;

/**
 * 在ON_RESUME时静音播放，并移除自身
 */
public class MatchFragmentPlayerObserver implements LifecycleEventObserver {

    /**
     * Player to start on resume; kept as given, not created or released here.
     */
    public final VideoPlayerView player;

    public final MatchCardFragment fragment;

    public MatchFragmentPlayerObserver(MatchCardFragment fragment, VideoPlayerView player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            fragment.getLifecycle().removeObserver(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            player.start();
            player.setMute(true);
            // Removing itself right after the first resume keeps later resumes from restarting
            // playback.
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
