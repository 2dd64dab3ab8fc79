/*
 * Counts down from 5 seconds for the diamonds success popup. Each timer tick posts to the popup's
 * main-thread handler, which shows the count in tvThree and then decrements it. The display runs
 * 5s down to 0s over six ticks, and on the seventh tick the task cancels the timer and dismisses
 * the popup.
 */
package h.q.a.popup;

import java.util.TimerTask;

public class DiamondsCountdownTask extends TimerTask {
    public final GooglePaySuccessDiamondsPopup popup;
    public int secondsLeft = 5;

    public DiamondsCountdownTask(GooglePaySuccessDiamondsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.handler.post(new Runnable() {
            @Override
            public void run() {
                // countdownTimer must already be set by the time the count drops below zero.
                if (secondsLeft < 0) {
                    popup.countdownTimer.cancel();
                    popup.dismiss();
                    return;
                }
                popup.binding.tvThree.setText(secondsLeft + "s");
                secondsLeft--;
            }
        });
    }
}
