/*
 * Lifecycle observer that reacts only to ON_RESUME by calling StubPageFragmentB.unsupported(0);
 * every other event is ignored.
 */
package com.raltavik.tinkme.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment5.StubPageFragmentB;

public class StubPageBResumeObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            StubPageFragmentB.unsupported(0);
            throw null;
        }
    }
}
