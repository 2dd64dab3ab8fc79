/*
 * A lifecycle observer with no state. On ON_RESUME it calls DetailFragment.throwUnsupported(0) and
 * then throws. It does nothing on other events.
 */
package com.raltavik.tinkme.base.base4.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment2.DetailFragment;

public class MatchFragment2$5 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            DetailFragment.throwUnsupported(0);
            throw null;
        }
    }
}
