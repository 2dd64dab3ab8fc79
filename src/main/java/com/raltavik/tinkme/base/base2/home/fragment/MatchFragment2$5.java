/*
 * On each ON_RESUME event it shows page 0 of PlayerFragmentA; it ignores other events and makes no
 * a_4.e call.
 */
package com.raltavik.tinkme.base.base2.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;

import app.match.ui2.PlayerFragmentA;

public class MatchFragment2$5 implements g_2 {

    @Override
    public void onStateChanged(i_2 owner, e_2.a event) {
        if (event == e_2.a.ON_RESUME) {
            PlayerFragmentA.showPage(0);
        }
    }
}
