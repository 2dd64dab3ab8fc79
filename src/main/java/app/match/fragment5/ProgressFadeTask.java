/*
 * Each run posts one step to owner.handler. Both of MatchFragment's progress bars drop to the left
 * bar's value minus one, and when that would go below 0 the bars are held at 0 and the fade-in is
 * triggered.
 */
package app.match.fragment5;


import java.util.TimerTask;

/**
 * Same countdown as ProgressCountdownTask.
 */
public class ProgressFadeTask extends TimerTask {
    public final MatchFragment owner;
    public ProgressFadeTask(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                int currentProgress = owner.binding.leftProgress.getProgress();
                int nextProgress = currentProgress - 1;
                // A bar starting at 1 reaches 0 on the first tick; the countdown ends on the
                // second tick, when nextProgress is -1.
                if(nextProgress >= 0) {
                    ProgressFadeTask.this.owner.binding.leftProgress.setProgress(nextProgress);
                    ProgressFadeTask.this.owner.binding.rightProgress.setProgress(nextProgress);
                } else {
                    ProgressFadeTask.this.owner.binding.leftProgress.setProgress(0);
                    ProgressFadeTask.this.owner.binding.rightProgress.setProgress(0);
                    // Cancelling the timer keeps fadeInWhenResumed from running again on later
                    // ticks.
                    ProgressFadeTask.this.owner.progressTimer.cancel();
                    ProgressFadeTask.this.owner.fadeInWhenResumed();
                }

            }
        });
    }
}
