/*
 * Counts down from 5 seconds for the payment-failure popup. Each timer tick posts to the popup's
 * main-thread handler, which writes the count into tvSecond and decrements it. After 0s is shown,
 * the next tick cancels the timer and dismisses the popup.
 */
package h.q.a.popup;

import java.util.TimerTask;

public class FailCountdownTask extends TimerTask {
    public final GooglePayFailPopup popup;
    public int secondsLeft = 5;

    public FailCountdownTask(GooglePayFailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.handler.post(new Runnable() {
            @Override
            public void run() {
                if (secondsLeft < 0) {
                    popup.countdownTimer.cancel();
                    popup.dismiss();
                    return;
                }
                popup.binding.tvSecond.setText(secondsLeft + "s");
                secondsLeft--;
            }
        });
    }
}
