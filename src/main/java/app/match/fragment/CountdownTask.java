/*
 * Counts both progress bars down like the delay task, except that the current value is read
 * through getBindingForRetry. For example, progress 2 becomes 1 on both bars, while progress 0
 * gives -1, which zeroes them, cancels owner.countdownTimer and shows the card.
 */
package app.match.fragment;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    public final MatchFragment owner;

    public CountdownTask(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                final int value = MatchFragment.getBindingForRetry(owner).leftProgress.getProgress() - 1;
                if (value >= 0) {
                    owner.binding.leftProgress.setProgress(value);
                    owner.binding.rightProgress.setProgress(value);
                } else {
                    owner.binding.leftProgress.setProgress(0);
                    owner.binding.rightProgress.setProgress(0);
                    owner.countdownTimer.cancel();
                    MatchFragment.showCardWhenResumed(owner);
                }
            }
        });
    }
}
