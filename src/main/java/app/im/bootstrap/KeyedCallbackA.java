/*
 * Delivers one request's result to a listener held in RequestManager.listenersByTagAndKey, found
 * by listenerTag and then listenerKey when the result arrives rather than when this object is
 * built. The super call registers this callback under callbackTag in the singleton manager's
 * callbacksByTag.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackA extends TaggedCallback {
    public KeyedCallbackA(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        super(callbackTag);
        this.manager = manager;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void onFailure(int errorCode,String errorMsg) {
        // Each map level is checked before use; if the tag or key has no listener by now, the
        // failure is dropped and nothing is called.
        if (manager.listenersByTagAndKey != null
                && manager.listenersByTagAndKey.get(listenerTag) != null
                    && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
            manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onFailed(errorCode,errorMsg);
        }
    }

    @Override
    public void onSuccess(Object o) {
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
