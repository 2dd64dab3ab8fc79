/*
 * Runs the same countdown as SeekBarResetTask but reads the left bar through bindingForPassClick:
 * each timer run posts a step to uiHandler that lowers both bars by one, and once the next value
 * would be below 0 it pins both at 0, cancels progressTimer and calls showTopCardWhenResumed.
 */
package app.match.fragment3;

import java.util.TimerTask;

public class SeekBarTickTask extends TimerTask {
    public final MatchCardFragment player;

    public SeekBarTickTask(MatchCardFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                int lastProgress = MatchCardFragment.bindingForPassClick(player).leftProgress.getProgress();
                int newLastProgress = lastProgress - 1;
                if (newLastProgress >= 0) {
                    player.binding.leftProgress.setProgress(newLastProgress);
                    player.binding.rightProgress.setProgress(newLastProgress);
                } else {
                    player.binding.leftProgress.setProgress(0);
                    player.binding.rightProgress.setProgress(0);
                    player.progressTimer.cancel();
                    MatchCardFragment.showTopCardWhenResumed(player);
                }
            }
        });
    }
}
