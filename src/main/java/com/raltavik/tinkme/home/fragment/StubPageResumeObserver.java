/*
 * Lifecycle observer that reacts only to ON_RESUME by calling StubPageFragment.unsupported(0);
 * every other event is ignored.
 */
package com.raltavik.tinkme.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment5.StubPageFragment;

public class StubPageResumeObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            StubPageFragment.unsupported(0);
            throw null;
        }
    }
}
