/*
 * Lifecycle listener tied to a MatchFragment. On ON_RESUME it calls MatchFragment.showHintNow with
 * the fragment and then passes itself to a_4.e on the fragment's lifecycle, which it also does on
 * ON_DESTROY when the fragment is non-null.
 */
package com.raltavik.tinkme.base.base1.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.match.ui.MatchFragment;

    public class MatchFragment$21 implements g_2 {
        public final MatchFragment helper;
        public MatchFragment$21(MatchFragment fragment) {
            this.helper = fragment;
        }

        @Override
        public void onStateChanged(i_2 Owner, e_2.a event) {
            if (helper != null && event == e_2.a.ON_DESTROY) {
                ((j_2) helper.getLifecycle()).a_4.e(this);
            } else if (event == e_2.a.ON_RESUME) {
                MatchFragment.showHintNow(helper);
                ((j_2) helper.getLifecycle()).a_4.e(this);
            }
        }
    }
