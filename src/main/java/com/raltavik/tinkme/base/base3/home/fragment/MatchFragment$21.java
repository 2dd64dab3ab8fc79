/*
 * Observer that waits for its MatchFragment to resume: ON_RESUME calls MatchFragment.showCard and
 * then passes itself to the registry's a_4.e, while ON_DESTROY skips showCard and makes only that
 * a_4.e call.
 */
package com.raltavik.tinkme.base.base3.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment;

public class MatchFragment$21 implements LifecycleEventObserver {

    public final MatchFragment activity;

    public MatchFragment$21(MatchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Checked first, so a destroy event never reaches showCard.
        if (activity != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            MatchFragment.showCard(activity);
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
        }
    }
}
