/*
 * Sends onFailure and onResponse results to the listener registered in listenersByTagAndKey,
 * reading the map through the manager given here. The callbacksByTag entry created by the super
 * call lives in the singleton RequestManager instead. If the two are different instances, the
 * listener and the registration sit in different managers.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackF extends TaggedCallback {
    public KeyedCallbackF(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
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
        // Casting first means a wrong argument type fails even when no listener is present; the
        // listener then gets only data.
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
