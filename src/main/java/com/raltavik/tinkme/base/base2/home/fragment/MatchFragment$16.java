/*
 * Waits for the fragment's next ON_RESUME event to run MatchFragment.runUpdateMatches once for the
 * stored position, then passes itself to a_4.e on the fragment's lifecycle; on ON_DESTROY it makes
 * only that a_4.e call.
 */
package com.raltavik.tinkme.base.base2.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment;

public class MatchFragment$16 implements g_2 {

    public final MatchFragment fragment;
    public final int position;

    public MatchFragment$16(MatchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStateChanged(i_2 owner, e_2.a event) {
        // Every event except ON_DESTROY lands here, but only ON_RESUME does anything; the rest
        // return without effect.
        if (fragment == null || event != e_2.a.ON_DESTROY) {
            if (event == e_2.a.ON_RESUME) {
                MatchFragment.runUpdateMatches(fragment, position);
                ((j_2) fragment.getLifecycle()).a_4.e(this);
            }
            return;
        }
        ((j_2) fragment.getLifecycle()).a_4.e(this);
    }
}
