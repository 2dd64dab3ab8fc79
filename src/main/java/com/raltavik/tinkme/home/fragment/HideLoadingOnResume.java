/*
 * One-shot lifecycle observer that hides the fragment's loading view on the first ON_RESUME and
 * then detaches. ON_DESTROY detaches it without hiding anything.
 */
package com.raltavik.tinkme.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

public class HideLoadingOnResume implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final int position;

    public HideLoadingOnResume(MatchFragment matchFragment, int i){
        this.fragment = matchFragment;
        this.position = i;
    }
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes itself from the owner whose event it received, not from the fragment's
            // lifecycle, so it detaches from whichever lifecycle it was added to.
            owner.getLifecycle().removeObserver(this);
        } else {
            if (event == Lifecycle.Event.ON_RESUME) {
                this.fragment.hideLoading();
                owner.getLifecycle().removeObserver(this);
            }
        }
    }
}
