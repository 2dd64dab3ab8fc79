/*
 * One-shot lifecycle hook. On the first resume event it runs MatchFragment's first-card animation
 * for the held fragment, then unregisters itself from that fragment's lifecycle.
 */
package com.raltavik.tinkme.base.base6.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.callback.MatchFragment;

public class AnimateFirstCardObserver implements LifecycleEventObserver {

    public final MatchFragment fragment;

    public AnimateFirstCardObserver(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // A destroy event that comes first unregisters the hook without animating, so a destroyed
        // fragment is not animated.
        if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            fragment.getLifecycle().removeObserver(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            MatchFragment.animateFirstCardNow(fragment);
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
