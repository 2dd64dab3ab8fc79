package com.raltavik.tinkme.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import app.match.fragment5.MatchFragment;

public class MatchFragment$16 implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final int position;

    public MatchFragment$16(MatchFragment matchFragment, int i){
        this.fragment = matchFragment;
        this.position = i;
    }
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry)owner.getLifecycle()).a_4.e(this);
        } else {
            if (event == Lifecycle.Event.ON_RESUME) {
                this.fragment.hideLoading();
                ((LifecycleRegistry)owner.getLifecycle()).a_4.e(this);
            }
        }
    }
}
