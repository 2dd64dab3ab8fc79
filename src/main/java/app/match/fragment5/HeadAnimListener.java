/*
 * Restarts the first head's pulse each time it ends, which loops it for as long as the start
 * layout is visible.
 */
package app.match.fragment5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps the start screen's first head (leftMatchIcon) pulsing: when one pulse ends it plays the next, for as long
 * as the start screen shows.
 */
public class HeadAnimListener extends AnimatorListenerAdapter {
    public final MatchFragment owner;

    public HeadAnimListener(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isAdded and the binding check keep a detached fragment or a destroyed view from being
        // touched. Animator.cancel also ends in onAnimationEnd, so the loop stops only once
        // startLayout is no longer visible.
        if (owner.isAdded() && owner.binding != null && owner.binding.startLayout.getVisibility() == View.VISIBLE) {
            owner.playFirstHeadAnimation();
        }
    }
}
