package app.im.bootstrap;

import app.network.api.ApiSubscriber;

import java.util.HashMap;

public abstract class TaggedCallback<T> extends ApiSubscriber<T> {
    // Registers each new callback under its tag in the shared manager
    public TaggedCallback(String tag) {
        // This always uses the singleton, whatever manager a subclass holds.
        RequestManager manager = RequestManager.SingletonHolder.instance;
        HashMap<Object,TaggedCallback> callbacksByKey = manager.callbacksByTag.get(tag);
        if (callbacksByKey == null) {
            callbacksByKey = new HashMap<>();
            manager.callbacksByTag.put(tag,callbacksByKey);
        }
        // Because the key is fresh, each construction adds one more entry.
        callbacksByKey.put(new Object(),this);
    }
}
