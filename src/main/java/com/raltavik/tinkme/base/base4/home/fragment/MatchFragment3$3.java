/*
 * A lifecycle observer with no state. On ON_RESUME it calls DetailFragmentAlt.throwUnsupported(0)
 * and then throws. It does nothing on other events.
 */
package com.raltavik.tinkme.base.base4.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment2.DetailFragmentAlt;

public class MatchFragment3$3 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            DetailFragmentAlt.throwUnsupported(0);
            throw null;
        }
    }
}
