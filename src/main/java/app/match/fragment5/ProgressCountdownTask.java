/*
 * Timer tick that steps both of MatchFragment's progress bars down by one. The work is posted to
 * owner.handler, so the views change on that handler's thread rather than on the Timer thread.
 */
package app.match.fragment5;


import java.util.TimerTask;

public class ProgressCountdownTask extends TimerTask {
    public final MatchFragment owner;
    public ProgressCountdownTask(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                int currentProgress = ProgressCountdownTask.this.owner.binding.leftProgress.getProgress();
                // Only the left bar is read and the right bar copies it. Starting from 2, the
                // ticks give 1 and then 0; the third tick finds -1, pins both bars to 0, cancels
                // progressTimer and calls fadeInWhenResumed.
                int nextProgress = currentProgress - 1;
                if(nextProgress >= 0) {
                    ProgressCountdownTask.this.owner.binding.leftProgress.setProgress(nextProgress);
                    ProgressCountdownTask.this.owner.binding.rightProgress.setProgress(nextProgress);
                } else {
                    ProgressCountdownTask.this.owner.binding.leftProgress.setProgress(0);
                    ProgressCountdownTask.this.owner.binding.rightProgress.setProgress(0);
                    ProgressCountdownTask.this.owner.progressTimer.cancel();
                    ProgressCountdownTask.this.owner.fadeInWhenResumed();
                }

            }
        });
    }
}
