/*
 * A lifecycle observer that holds a MatchFragment and a VideoPlayer. On ON_RESUME it starts the
 * player, mutes it and then passes itself to a_4.e on the fragment's LifecycleRegistry. On
 * ON_DESTROY, when the fragment is non-null, it makes only the a_4.e call.
 */
package com.raltavik.tinkme.base.base4.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.raltavik.tinkme.base.base4.home.fragment.MatchFragment;
import app.video.list2.VideoPlayer;

public class MatchFragment$22 implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final VideoPlayer player;

    public MatchFragment$22(MatchFragment matchFragment, VideoPlayer videoPlayer) {
        this.fragment = matchFragment;
        this.player = videoPlayer;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (this.fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            this.player.start();
            // Mute is set after start, so the video that is already playing goes silent.
            this.player.setMute(true);
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        }
    }
}
