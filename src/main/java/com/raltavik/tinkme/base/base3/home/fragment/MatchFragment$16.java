/*
 * Observer tied to one MatchFragment and position: on ON_RESUME it calls
 * MatchFragment.clearMatchState with both and then passes itself to the lifecycle registry's
 * a_4.e; on ON_DESTROY it makes only that a_4.e call.
 */
package com.raltavik.tinkme.base.base3.home.fragment;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment;

public class MatchFragment$16 implements LifecycleEventObserver {

    public final MatchFragment activity;

    /**
     * Handed unchanged to clearMatchState on resume.
     */
    public final int position;

    public MatchFragment$16(MatchFragment activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Checked first, so a destroy event never reaches clearMatchState.
        if (activity != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            MatchFragment.clearMatchState(activity, position);
            ((LifecycleRegistry) activity.getLifecycle()).a_4.e(this);
        }
    }
}
