/*
 * Lifecycle listener tied to a MatchFragment and a stored list position. On ON_RESUME it calls
 * MatchFragment.onRefreshTick with that position and then passes itself to a_4.e on the fragment's
 * lifecycle. On ON_DESTROY with a non-null fragment it only does the a_4.e call, and it ignores
 * other events.
 */
package com.raltavik.tinkme.base.base1.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.match.ui.MatchFragment;

    public class MatchFragment$16 implements g_2 {
        public final MatchFragment helper;
        public final int position;

        public MatchFragment$16(MatchFragment fragment, int position) {
            this.helper = fragment;
            this.position = position;
        }

        @Override
        public void onStateChanged(i_2 Owner, e_2.a event) {
            if (helper != null && event == e_2.a.ON_DESTROY) {
                ((j_2) helper.getLifecycle()).a_4.e(this);
            } else if (event == e_2.a.ON_RESUME) {
                MatchFragment.onRefreshTick(helper, position);
                ((j_2) helper.getLifecycle()).a_4.e(this);
            }
        }
    }
