/*
 * One-shot lifecycle observer that fades in the fragment's first card on the first ON_RESUME and
 * then unregisters from the fragment's lifecycle. ON_DESTROY unregisters it without fading.
 */
package com.raltavik.tinkme.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

public class FadeInFirstCardOnResume implements LifecycleEventObserver {
    public final MatchFragment fragment;

    public FadeInFirstCardOnResume(MatchFragment matchFragment) {
        this.fragment = matchFragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment==null || event != Lifecycle.Event.ON_DESTROY) {
            if (event == Lifecycle.Event.ON_RESUME) {
                this.fragment.fadeInFirstCard();
                // Removing itself after the first resume keeps later resumes from fading the card
                // in again.
                this.fragment.getLifecycle().removeObserver(this);
            }
        } else {
            this.fragment.getLifecycle().removeObserver(this);
        }
    }
}
