/*
 * One-shot lifecycle observer holding a fragment and a video view. On the first ON_RESUME it
 * starts playback and mutes it, then unregisters from the fragment's lifecycle. ON_DESTROY
 * unregisters it without playing.
 */
package com.raltavik.tinkme.home.fragment;

import com.raltavik.tinkme.video.util.MiloVideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

/**
 * Starts the video muted once the fragment is resumed.
 */
public class StartMutedOnResume implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final MiloVideoView videoView;

    public StartMutedOnResume(MatchFragment matchFragment, MiloVideoView miloVideoView) {
        this.fragment = matchFragment;
        this.videoView = miloVideoView;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment==null || event != Lifecycle.Event.ON_DESTROY) {
            if (event == Lifecycle.Event.ON_RESUME) {
                videoView.start();
                // Mute follows start within the same callback.
                videoView.setMute(true);
                // Unregistering here keeps later resumes from starting and muting the video again.
                this.fragment.getLifecycle().removeObserver(this);
            }
        } else {
            this.fragment.getLifecycle().removeObserver(this);
        }
    }
}
