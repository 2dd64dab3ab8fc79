/*
 * One-shot lifecycle observer that, on the fragment's next ON_RESUME, calls
 * MatchCardFragment.showTopCardDirect for it and then unregisters from the fragment's lifecycle.
 * An ON_DESTROY before any resume just unregisters, so the call is never made.
 */
package com.raltavik.tinkme.base.base5.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment3.MatchCardFragment;

/**
 * 在ON_RESUME时调用showTopCardDirect，并移除自身
 */
public class MatchFragmentShowTopObserver implements LifecycleEventObserver {

    public final MatchCardFragment fragment;

    public MatchFragmentShowTopObserver(MatchCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            fragment.getLifecycle().removeObserver(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            MatchCardFragment.showTopCardDirect(fragment);
            // Removal after the call keeps later resumes from repeating it.
            fragment.getLifecycle().removeObserver(this);
        }

    }
}
