/*
 * Holds a call to MatchFragment.showFirstCardAgain until the fragment's next ON_RESUME, then
 * passes itself to a_4.e on the lifecycle. ON_DESTROY leads to the same a_4.e call without showing
 * the card.
 */
package com.raltavik.tinkme.base.base7.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.match.fragment4.MatchFragment;

/**
 * 恢复页面后需要刷新
 */
public class ShowFirstCardObserver implements g_2 {
    public final MatchFragment fragment;

    public ShowFirstCardObserver(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(i_2 source, e_2.a event) {

        if (fragment != null && event == e_2.a.ON_DESTROY) {
            ((j_2) fragment.getLifecycle()).a_4.e(this);
            return;
        }

        if (event == e_2.a.ON_RESUME) {
            app.match.fragment4.MatchFragment.showFirstCardAgain(fragment);
            ((j_2) fragment.getLifecycle()).a_4.e(this);
        }
    }
}
