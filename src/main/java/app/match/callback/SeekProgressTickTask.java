/*
 * Same countdown as SeekProgressTask, except that the current progress is read through
 * MatchFragment.getBindingOnHint. Each tick is posted to the owner's handler, and the task cancels
 * countdownTimer and calls showCardsWhenResumed once the left bar would go below zero.
 */
package app.match.callback;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

/**
 * 每次将进度减一，归零后停止计时
 */
public class SeekProgressTickTask extends TimerTask {
    public final MatchFragment owner;

    public SeekProgressTickTask(MatchFragment owner) {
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
                // The right bar mirrors the left bar's value. Example: from 1 a tick sets both to
                // 0, and the next tick clamps them, cancels the timer and shows the cards.
                int value = ((MatchFragmentBinding) MatchFragment.getBindingOnHint(owner)).leftProgress.getProgress() -1 ;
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
