/*
 * Runs FilterFragment.initArgs(0) on each resume event it receives and stays registered, so the
 * call repeats on later resumes too.
 */
package com.raltavik.tinkme.base.base6.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.callback.FilterFragment;

public class FilterInitObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            FilterFragment.initArgs(0);
        }
    }
}
