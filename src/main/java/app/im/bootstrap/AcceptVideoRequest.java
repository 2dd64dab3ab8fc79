/*
 * Runnable that, when run, asks the api held by ServiceLocator for acceptVideo and routes the
 * answer through a KeyedCallbackA built from the four stored values, so nothing is sent until run
 * is called.
 */
package app.im.bootstrap;

/**
 * Asks the server whether this user may watch the robot call's video; the answer reaches the
 * listener registered in the manager under listenerTag and listenerKey (RobotAVActivity).
 */
public class AcceptVideoRequest implements Runnable {
    public final RequestManager manager;
    public final String callbackTag;
    public final String listenerTag;
    public final Object listenerKey;

    public AcceptVideoRequest(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        this.manager = manager;
        this.callbackTag = callbackTag;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void run() {
        // A new KeyedCallbackA is made on every run, so running the same object twice sends two
        // requests with two separate subscribers.
        ServiceLocator.instance.api.acceptVideo().subscribe(new KeyedCallbackA(manager, callbackTag, listenerTag, listenerKey));
    }
}
