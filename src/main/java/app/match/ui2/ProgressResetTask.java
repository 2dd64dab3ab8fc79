/*
 * Timer task that counts two progress bars down by one step on each run. The left bar is the only
 * one read; the right bar is set to the same value, so it mirrors the left. When the count would
 * drop below zero, both bars are pinned at 0, host.timer is cancelled and host.runWhenResumed is
 * called.
 */
package app.match.ui2;

import java.util.TimerTask;

public class ProgressResetTask extends TimerTask {
    public final MatchFragment host;

    public ProgressResetTask(MatchFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Timer runs tasks on its own background thread, so the bar updates are posted to the
        // host's handler.
        host.handler.post(new Runnable() {
            @Override
            public void run() {
                int leftProgress = host.binding.leftProgress.getProgress();
                int newLeftProgress = leftProgress - 1;
                // For example, left at 3 becomes 2 on both bars; left at 0 gives -1 and takes the
                // else branch, which ends the countdown.
                if (newLeftProgress >= 0) {
                    // 递减1
                    host.binding.leftProgress.setProgress(newLeftProgress);
                    host.binding.rightProgress.setProgress(newLeftProgress);
                } else {
                    host.binding.leftProgress.setProgress(0);
                    host.binding.rightProgress.setProgress(0);
                    host.timer.cancel();
                    host.runWhenResumed();
                }
            }
        });
    }
}
