/*
 * Singleton VIP-state holder that adds one step to VipStatusBase: it broadcasts a Marker2 on the
 * default EventBus so subscribers can re-read the status.
 */
package h.l.a.client;

import app.model.message.Marker2;
import org.greenrobot.eventbus.EventBus;

public class VipStatus extends VipStatusBase {
    public static class InstanceHolder {
        public static final VipStatus INSTANCE = new VipStatus();
    }

    public void postVipEvent() {
        EventBus.getDefault().post(new Marker2());
    }
}
