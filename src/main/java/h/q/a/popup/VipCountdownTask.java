/*
 * Counts down from 5 seconds for the VIP success popup. Each timer tick posts to the popup's
 * Handler, which shows the count in tvThree and decrements it. Once 0s has been shown, the next
 * tick cancels countdownTimer and dismisses the popup.
 */
package h.q.a.popup;

import java.util.TimerTask;

public class VipCountdownTask extends TimerTask {
    public final GooglePaySuccessVipPopup popup;
    public int secondsLeft = 5;

    public VipCountdownTask(GooglePaySuccessVipPopup popup) {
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
                popup.binding.tvThree.setText(secondsLeft + "s");
                secondsLeft--;
            }
        });
    }
}
