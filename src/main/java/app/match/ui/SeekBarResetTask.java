/*
 * A TimerTask that lowers the fragment's two progress bars by one per tick. Each tick is posted to
 * the host's handler so the views are touched on that handler's thread. The left bar's value
 * drives both bars, and the countdown ends once it would drop below zero.
 */
package app.match.ui;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

public class SeekBarResetTask extends TimerTask {

    public final MatchFragment host;

    public SeekBarResetTask(MatchFragment fragment) {
        host = fragment;
    }

    // counts both progress bars down by one; at zero the timer is cancelled
    @Override public void run() {
        host.handler.post(new Runnable() {
            @Override public void run() {
                // Example: with left at 2, ticks set 1, then 0; the following tick yields -1,
                // clamps to 0 and cancels the timer.
                final int progress = ((MatchFragmentBinding) MatchFragment.getBindingForLoading(host)).leftProgress.getProgress() - 1;
                if (progress >= 0) {
                    host.binding.leftProgress.setProgress(progress);
                    host.binding.rightProgress.setProgress(progress);
                } else {
                    host.binding.leftProgress.setProgress(0);
                    host.binding.rightProgress.setProgress(0);
                    // Stopping the timer before showWhenResumed keeps later ticks from calling it
                    // again.
                    host.timer.cancel();
                    MatchFragment.showWhenResumed(host);
                }
            }
        });
    }
}
