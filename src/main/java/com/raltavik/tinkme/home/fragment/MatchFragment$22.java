package com.raltavik.tinkme.home.fragment;

import com.raltavik.tinkme.video.util.MiloVideoView;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

/**
 * Starts the video muted once the fragment is resumed.
 */
public class MatchFragment$22 implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final MiloVideoView videoView;

    public MatchFragment$22(MatchFragment matchFragment, MiloVideoView miloVideoView) {
        this.fragment = matchFragment;
        this.videoView = miloVideoView;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment==null || event != Lifecycle.Event.ON_DESTROY) {
            if (event == Lifecycle.Event.ON_RESUME) {
                videoView.start();
                videoView.setMute(true);
                ((LifecycleRegistry)this.fragment.getLifecycle()).a_4.e(this);
            }
        } else {
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        }
    }
}
