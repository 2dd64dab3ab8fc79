/*
 * Observer that acts only on ON_RESUME, calling ThirdMatchFragment.showStatus with 0; every other
 * lifecycle event has no effect.
 */
package com.raltavik.tinkme.base.base3.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;

import modules.app.main.ui.feed.match.fragment.ThirdMatchFragment;

public class MatchFragment3$3 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            ThirdMatchFragment.showStatus(0);
            throw null;
        }
    }
}
