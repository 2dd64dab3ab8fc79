/*
 * Observer that holds off starting a given VideoPlayer until its MatchFragment resumes: ON_RESUME
 * starts the player, then mutes it, then passes the observer to the registry's a_4.e. ON_DESTROY
 * makes only that a_4.e call and leaves the player untouched.
 */
package com.raltavik.tinkme.base.base3.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment;
import modules.app.main.ui.feed.video.player.VideoPlayer;

public class MatchFragment$22 implements LifecycleEventObserver {

    public final MatchFragment activity;
    /**
     * Supplied by the caller; only start and setMute are called on it here.
     */
    public final VideoPlayer player;

    public MatchFragment$22(MatchFragment caller, VideoPlayer heroPlayer) {
        this.activity = caller;
        this.player = heroPlayer;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (activity != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            player.start();
            player.setMute(true);
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
        }
    }
}
