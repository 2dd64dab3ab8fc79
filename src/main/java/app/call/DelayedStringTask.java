/*
 * TimerTask that wraps its stored string in a TextPayload and posts it on the default EventBus
 * when a Timer runs it.
 */
package app.call;

import java.util.TimerTask;

import app.model.message.TextPayload;
import org.greenrobot.eventbus.EventBus;

public class DelayedStringTask extends TimerTask {

    public final String payload;

    public DelayedStringTask(String payload) {

        this.payload = payload;
    }

    @Override
    public void run() {

        EventBus.getDefault().post(new TextPayload(payload));
    }
}
