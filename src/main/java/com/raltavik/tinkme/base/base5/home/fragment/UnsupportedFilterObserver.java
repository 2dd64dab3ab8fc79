/*
 * Lifecycle observer that, on ON_RESUME, calls UnsupportedFilterFragment.unsupported(0) and then
 * throws, so a resume reaching it never returns normally; every other event is ignored and it
 * never unregisters itself.
 */
package com.raltavik.tinkme.base.base5.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment3.UnsupportedFilterFragment;

/**
 * 在ON_RESUME时调用unsupported
 */
public class UnsupportedFilterObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            UnsupportedFilterFragment.unsupported(0);
            throw null;
        }
    }
}
