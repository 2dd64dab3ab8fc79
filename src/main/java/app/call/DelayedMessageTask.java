/*
 * TimerTask that posts its stored IM message on the default EventBus when a Timer runs it,
 * delivering it after a delay on the timer's thread.
 */
package app.call;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

public class DelayedMessageTask extends TimerTask {
    public final IMMessage message;

    public DelayedMessageTask(IMMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(message);
    }
}
