/*
 * Looks up its listener in the manager's two-level map only when a result comes in, using
 * listenerTag for the outer map and listenerKey for the inner one; a missing level means the
 * result is dropped. Construction registers this callback under callbackTag in the singleton
 * RequestManager via TaggedCallback.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackD extends TaggedCallback {
    public KeyedCallbackD(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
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
        // Only response.data is passed on; an argument that is not a ResponseBean throws here
        // before any lookup.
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
