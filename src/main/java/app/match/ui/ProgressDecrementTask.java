/*
 * A TimerTask that counts the fragment's two progress bars down by one per tick. Each tick posts
 * its work to the host's handler, so the bars are changed on that handler's thread rather than the
 * timer thread. Only the left bar is read; both are then set to the same value.
 */
package app.match.ui;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

public class ProgressDecrementTask extends TimerTask {

    public final MatchFragment host;

    public ProgressDecrementTask(MatchFragment fragment) {
        host = fragment;
    }

    // counts both progress bars down by one; at zero the timer is cancelled
    @Override public void run() {
        host.handler.post(new Runnable() {
            @Override public void run() {
                // Example: left at 1 becomes 0 and both are set; the next tick computes -1, so
                // both are clamped to 0, the timer stops and showWhenResumed runs.
                final int progress = ((MatchFragmentBinding) MatchFragment.getBindingForEmpty(host)).leftProgress.getProgress() - 1;
                if (progress >= 0) {
                    host.binding.leftProgress.setProgress(progress);
                    host.binding.rightProgress.setProgress(progress);
                } else {
                    host.binding.leftProgress.setProgress(0);
                    host.binding.rightProgress.setProgress(0);
                    // Cancelling here ends the countdown, so showWhenResumed is reached once per
                    // countdown.
                    host.timer.cancel();
                    MatchFragment.showWhenResumed(host);
                }
            }
        });
    }
}
