/*
 * One-shot lifecycle hook that defers a match refresh. On the first resume event it passes the
 * stored fragment and position to MatchFragment.refreshMatchesLater, then unregisters from the
 * fragment's lifecycle; a destroy event unregisters it without refreshing.
 */
package com.raltavik.tinkme.base.base6.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.match.callback.MatchFragment;

public class RefreshMatchesObserver implements LifecycleEventObserver {

    public final MatchFragment fragment;
    /**
     * Captured at construction and forwarded unchanged to refreshMatchesLater.
     */
    public final int position;

    public RefreshMatchesObserver(MatchFragment fragment, int position) {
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
            MatchFragment.refreshMatchesLater(fragment, position);
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
