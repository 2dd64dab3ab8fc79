/*
 * Hands results to a listener stored by listenerTag and listenerKey in the supplied manager,
 * checking each map level first so that an absent listener means no call. TaggedCallback's
 * constructor runs first and adds this object to the singleton manager's callbacksByTag under
 * callbackTag, before the three fields here are set.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackH extends TaggedCallback {
    public KeyedCallbackH(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        super(callbackTag);
        this.manager = manager;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void onFailure(int errorCode,String errorMsg) {
        if (manager.listenersByTagAndKey != null
                && manager.listenersByTagAndKey.get(listenerTag) != null
                    && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
            manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onFailed(errorCode,errorMsg);
        }
    }

    @Override
    public void onResponse(Object o) {
        // Example: with listenerTag "room" and a key object k, delivery needs
        // listenersByTagAndKey.get("room").get(k) to be non-null; that Callback then receives
        // response.data.
        ResponseBean response = (ResponseBean) o;
        if (manager.listenersByTagAndKey != null
                && manager.listenersByTagAndKey.get(listenerTag) != null
                    && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
            manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onSuccess(response.data);
        }
    }

    public final String listenerTag;
    public final Object listenerKey;
    public final RequestManager manager;
}
