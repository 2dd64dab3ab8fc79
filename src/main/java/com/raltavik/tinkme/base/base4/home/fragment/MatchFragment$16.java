/*
 * A lifecycle observer that holds a MatchFragment and an int. On ON_RESUME it calls
 * MatchFragment.resetCards with the fragment and that int, then passes itself to a_4.e on the
 * fragment's LifecycleRegistry. On ON_DESTROY, when the fragment is non-null, it makes only that
 * a_4.e call. It ignores every other event.
 */
package com.raltavik.tinkme.base.base4.home.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.raltavik.tinkme.base.base4.home.fragment.MatchFragment;

public class MatchFragment$16 implements LifecycleEventObserver {
    public final MatchFragment fragment;
    public final int resumeValue;

    public MatchFragment$16(MatchFragment matchFragment, int n) {
        this.fragment = matchFragment;
        this.resumeValue = n;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (this.fragment != null && event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            MatchFragment.resetCards(this.fragment, this.resumeValue);
            ((LifecycleRegistry) this.fragment.getLifecycle()).a_4.e(this);
        }
    }
}
