package com.raltavik.tinkme.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

public class MatchFragment$21 implements LifecycleEventObserver {
    public final MatchFragment fragment;

    public MatchFragment$21(MatchFragment matchFragment) {
        this.fragment = matchFragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (fragment==null || event != Lifecycle.Event.ON_DESTROY) {
            if (event == Lifecycle.Event.ON_RESUME) {
                this.fragment.fadeInFirstCard();
                ((LifecycleRegistry)this.fragment.getLifecycle()).a_4.e(this);
            }
        } else {
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        }
    }
}
