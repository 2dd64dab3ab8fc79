// Short name of EventBus (org.greenrobot:eventbus, in the pom) with the obfuscated members the app's
// code calls: c() the default bus, f post, j register, l unregister. Each hands on to the real bus.
package p.a.a;

import org.greenrobot.eventbus.EventBus;

public class c {
    public static final c DEFAULT = new c();

    public static c c() {
        return DEFAULT;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }

    public void j(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void l(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
