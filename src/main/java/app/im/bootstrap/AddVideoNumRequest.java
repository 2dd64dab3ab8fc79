/*
 * Runnable that, when run, sends one addVideoNum call through the api held by ServiceLocator and
 * hands the answer to a KeyedCallbackA built from the stored manager, tags and key; construction
 * alone sends nothing.
 */
package app.im.bootstrap;

/**
 * Counts one robot-call video watched by this user; the result reaches the listener registered in
 * the manager under listenerTag and listenerKey (RobotAVActivity).
 */
public class AddVideoNumRequest implements Runnable {
    public final RequestManager manager;
    public final String callbackTag;
    public final String listenerTag;
    public final Object listenerKey;

    public AddVideoNumRequest(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        this.manager = manager;
        this.callbackTag = callbackTag;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void run() {
        // Each run builds its own subscriber, so a second run counts again and is answered
        // separately.
        ServiceLocator.instance.api.addVideoNum().subscribe(new KeyedCallbackA(manager, callbackTag, listenerTag, listenerKey));
    }
}
