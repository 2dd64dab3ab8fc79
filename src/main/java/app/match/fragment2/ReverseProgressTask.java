/*
 * Counts the match fragment down on a Timer: each tick posts to the fragment's handler, so the
 * progress bars are changed on the handler's thread. When the count runs out it cancels
 * fragment.timer and calls showHeadCardOnResume.
 */
package app.match.fragment2;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

public class ReverseProgressTask extends TimerTask {
    public final MatchFragment owner;

    public ReverseProgressTask(MatchFragment fragment) {
        this.owner = fragment;
    }

    // Steps both progress bars down by one; at zero the timer stops.
    @Override
    public void run() {
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                MatchFragment fragment = ReverseProgressTask.this.owner;
                // Only the left bar is read, here through getBindingForHeader. Starting from 1, a
                // tick sets 0, and the next tick computes -1, clamps both bars, cancels and stops.
                int progress = ((MatchFragmentBinding) MatchFragment.getBindingForHeader(fragment)).leftProgress.getProgress() - 1;
                if (progress >= 0) {
                    ((MatchFragmentBinding) fragment.binding).leftProgress.setProgress(progress);
                    ((MatchFragmentBinding) fragment.binding).rightProgress.setProgress(progress);
                    return;
                }
                ((MatchFragmentBinding) fragment.binding).leftProgress.setProgress(0);
                ((MatchFragmentBinding) fragment.binding).rightProgress.setProgress(0);
                fragment.timer.cancel();
                MatchFragment.showHeadCardOnResume(fragment);
            }
        });
    }
}
