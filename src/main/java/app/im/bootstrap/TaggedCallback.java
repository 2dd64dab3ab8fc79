package app.im.bootstrap;

import app.network.api.ApiSubscriber;

import java.util.HashMap;

public abstract class TaggedCallback<T> extends ApiSubscriber<T> {
    public final String tag;
    public final Object key = new Object();

    // Registers each new callback under its tag in the shared manager, until its request ends
    public TaggedCallback(String tag) {
        this.tag = tag;
        // This always uses the singleton, whatever manager a subclass holds.
        RequestManager manager = RequestManager.SingletonHolder.instance;
        HashMap<Object,TaggedCallback> callbacksByKey = manager.callbacksByTag.get(tag);
        if (callbacksByKey == null) {
            callbacksByKey = new HashMap<>();
            manager.callbacksByTag.put(tag,callbacksByKey);
        }
        // Because the key is fresh, each construction adds one more entry.
        callbacksByKey.put(key,this);
    }

    @Override
    public void onComplete() {
        unregister();
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        unregister();
        super.onError(e);
    }

    // A finished request leaves the manager, with its tag once that holds no other callback.
    public void unregister() {
        RequestManager manager = RequestManager.SingletonHolder.instance;
        HashMap<Object,TaggedCallback> callbacksByKey = manager.callbacksByTag.get(tag);
        if (callbacksByKey != null && callbacksByKey.remove(key) != null && callbacksByKey.isEmpty()) {
            manager.callbacksByTag.remove(tag);
        }
    }
}
