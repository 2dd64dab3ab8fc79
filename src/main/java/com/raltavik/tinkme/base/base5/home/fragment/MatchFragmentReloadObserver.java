/*
 * One-shot lifecycle observer that, on the fragment's next ON_RESUME, calls
 * MatchCardFragment.reloadMatches with the fragment and stored position, then unregisters itself
 * from the fragment's lifecycle. If ON_DESTROY comes first, it unregisters without reloading.
 */
package com.raltavik.tinkme.base.base5.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.fragment3.MatchCardFragment;

/**
 * 在ON_RESUME时重新加载，并移除自身
 */
public class MatchFragmentReloadObserver implements LifecycleEventObserver {

    public final MatchCardFragment fragment;

    /**
     * Passed unchanged to reloadMatches; this class does not interpret it.
     */
    public final int position;

    public MatchFragmentReloadObserver(MatchCardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            fragment.getLifecycle().removeObserver(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            MatchCardFragment.reloadMatches(fragment, position);
            // Unregistering here makes the reload run once, on the first resume only.
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
