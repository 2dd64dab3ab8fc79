/*
 * Lifecycle listener that ignores every event except ON_RESUME, where it calls
 * CategoryFilterFragment.throwUnsupported(0); if that returns, throw null raises a
 * NullPointerException.
 */
package com.raltavik.tinkme.base.base1.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;

import app.match.ui.CategoryFilterFragment;

    public class MatchFragment3$3 implements g_2 {

        @Override
        public void onStateChanged(i_2 owner, e_2.a event) {
            if (event == e_2.a.ON_RESUME) {
                CategoryFilterFragment.throwUnsupported(0);
                throw null;
            }
        }
    }
