/*
 * Lifecycle listener holding a MatchFragment and a VideoPlayer. On ON_RESUME it starts the player,
 * mutes it and then passes itself to a_4.e on the fragment's lifecycle. On ON_DESTROY with a
 * non-null fragment it only does that a_4.e call.
 */
package com.raltavik.tinkme.base.base1.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.match.ui.MatchFragment;
import app.video.list.VideoPlayer;

    public class MatchFragment$22 implements g_2 {
        public final MatchFragment helper;
        public final VideoPlayer player;

        public MatchFragment$22(MatchFragment helper, VideoPlayer player) {
            this.helper = helper;
            this.player = player;
        }

        @Override
        public void onStateChanged(i_2 Owner, e_2.a event) {
            if (helper != null && event == e_2.a.ON_DESTROY) {
                ((j_2) helper.getLifecycle()).a_4.e(this);
            } else if (event == e_2.a.ON_RESUME) {
                player.start();
                player.setMute(true);
                ((j_2) helper.getLifecycle()).a_4.e(this);
            }
        }
    }
