/*
 * On ON_RESUME it calls ProfileTabFragment.unsupported with 0; all other lifecycle events are
 * ignored.
 */
package com.raltavik.tinkme.base.base7.home.fragment;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;

import app.match.fragment4.ProfileTabFragment;

public class ProfileTabResumeObserver implements g_2 {

    @Override
    public void onStateChanged(i_2 source, e_2.a event) {
        if (event == e_2.a.ON_RESUME) {
            ProfileTabFragment.unsupported(0);
            throw null;
        }
    }
}
