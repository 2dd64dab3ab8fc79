/*
 * A lifecycle observer that holds a MatchFragment. On ON_RESUME it calls
 * MatchFragment.showHeadCard with the fragment, then passes itself to a_4.e on the fragment's
 * LifecycleRegistry. On ON_DESTROY, when the fragment is non-null, it makes only the a_4.e call.
 * It ignores other events.
 */
package com.raltavik.tinkme.base.base4.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.raltavik.tinkme.base.base4.home.fragment.MatchFragment;

public class MatchFragment$21 implements LifecycleEventObserver {
    public final MatchFragment fragment;

    public MatchFragment$21(MatchFragment matchFragment) {
        this.fragment = matchFragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (this.fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            MatchFragment.showHeadCard(this.fragment);
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        }
    }
}
