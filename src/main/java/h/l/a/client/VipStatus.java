package h.l.a.client;

import app.model.message.Marker2;

public class VipStatus extends VipStatusBase {
    public static class InstanceHolder {
        public static final VipStatus INSTANCE = new VipStatus();
    }

    public void postVipEvent() {
        p.a.a.c.c().f(new Marker2());
    }
}
