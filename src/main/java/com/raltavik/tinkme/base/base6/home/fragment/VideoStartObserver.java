/*
 * One-shot lifecycle hook that starts the given VideoPlayer once a resume event arrives, then
 * unregisters from the fragment's lifecycle. If a destroy event comes first, it unregisters
 * without touching the player.
 */
package com.raltavik.tinkme.base.base6.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.callback.MatchFragment;
import app.video.player2.VideoPlayer;

public class VideoStartObserver implements LifecycleEventObserver {

    public final MatchFragment fragment;
    public final VideoPlayer player;

    public VideoStartObserver(MatchFragment fragment, VideoPlayer player) {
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
            // Mute is set right after start, so this playback begins silent.
            player.setMute(true);
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
