/*
 * Calls CountryFilterFragment.initArgs(0) on each resume event it observes; it never unregisters
 * itself, so every later resume repeats the call.
 */
package com.raltavik.tinkme.base.base6.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.callback.CountryFilterFragment;

public class CountryFilterInitObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            CountryFilterFragment.initArgs(0);
        }
    }
}
