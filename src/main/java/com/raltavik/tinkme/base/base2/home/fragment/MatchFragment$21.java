/*
 * Defers MatchFragment.fadeInFirstCardNow until the fragment's next ON_RESUME event, then passes
 * itself to a_4.e on the fragment's lifecycle; ON_DESTROY leads only to that a_4.e call, and other
 * events are ignored.
 */
package com.raltavik.tinkme.base.base2.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment;

public class MatchFragment$21 implements g_2 {

    public final MatchFragment fragment;

    public MatchFragment$21(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(i_2 owner, e_2.a event) {
        if (fragment == null || event != e_2.a.ON_DESTROY) {
            if (event == e_2.a.ON_RESUME) {
                MatchFragment.fadeInFirstCardNow(fragment);

                ((j_2) fragment.getLifecycle()).a_4.e(this);
            }
            return;
        }

        ((j_2) fragment.getLifecycle()).a_4.e(this);
    }
}
