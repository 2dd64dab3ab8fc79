/*
 * Timer task that hands each tick to the owner fragment's handler, which lowers both progress
 * bars. Once the left bar would drop below zero, it cancels countdownTimer and calls
 * MatchFragment.showCardsWhenResumed.
 */
package app.match.callback;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

/**
 * 每次将进度减一，归零后停止计时
 */
public class SeekProgressTask extends TimerTask {
    public final MatchFragment owner;

    public SeekProgressTask(MatchFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // java.util.Timer calls run on its own background thread, so the view updates are posted
        // to owner.handler instead of being made here.
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the left bar is read and the right is set to match it. Example: from 1 a
                // tick sets both to 0, and only the next tick clamps, cancels the timer and shows
                // the cards.
                int value = ((MatchFragmentBinding) MatchFragment.getBindingOnSwipe(owner)).leftProgress.getProgress() -1 ;
                if (value >= 0) {
                    owner.binding.leftProgress.setProgress( value);
                    owner.binding.rightProgress.setProgress( value);
                } else {
                    owner.binding.leftProgress.setProgress(0);
                    owner.binding.rightProgress.setProgress(0);
                    owner.countdownTimer.cancel();
                    MatchFragment.showCardsWhenResumed(owner);
                }
            }
        });
    }
}
