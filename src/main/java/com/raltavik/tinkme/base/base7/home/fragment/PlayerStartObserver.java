/*
 * Waits for the MatchFragment's next ON_RESUME event, then starts the given VideoPlayerView, mutes
 * it and passes itself to a_4.e on the fragment's lifecycle. On ON_DESTROY it makes that same
 * a_4.e call and never touches the player.
 */
package com.raltavik.tinkme.base.base7.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.match.fragment4.MatchFragment;
import video.list.VideoPlayerView;

public class PlayerStartObserver implements g_2 {
    public final MatchFragment fragment;
    public final VideoPlayerView player;

    public PlayerStartObserver(MatchFragment fragment, VideoPlayerView player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void onStateChanged(i_2 source, e_2.a event) {

        if (fragment != null && event == e_2.a.ON_DESTROY) {
            ((j_2) fragment.getLifecycle()).a_4.e(this);
            return;
        }

        if (event == e_2.a.ON_RESUME) {
            player.start();
            player.setMute(true);
            ((j_2) fragment.getLifecycle()).a_4.e(this);
        }
    }
}
