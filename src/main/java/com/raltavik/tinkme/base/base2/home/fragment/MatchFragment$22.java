/*
 * Keeps a VideoPlayer until the fragment's next ON_RESUME event, then starts it muted and passes
 * itself to a_4.e on the fragment's lifecycle; ON_DESTROY makes only the a_4.e call and leaves the
 * player untouched.
 */
package com.raltavik.tinkme.base.base2.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment;
import app.client.core.ui.modules.video.player.VideoPlayer;

public class MatchFragment$22 implements g_2 {

    public final MatchFragment fragment;
    public final VideoPlayer player;

    public MatchFragment$22(MatchFragment fragment, VideoPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void onStateChanged(i_2 owner, e_2.a event) {
        if (fragment == null || event != e_2.a.ON_DESTROY) {

            if (event == e_2.a.ON_RESUME) {
                player.start();
                // Mute is set right after start, so the resumed video plays without sound.
                player.setMute(true);
                ((j_2) fragment.getLifecycle()).a_4.e(this);
            }
            return;
        }

        ((j_2) fragment.getLifecycle()).a_4.e(this);
    }
}
