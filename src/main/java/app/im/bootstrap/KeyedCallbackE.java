/*
 * Bridges a request result to a Callback that the manager keeps under listenerTag and listenerKey.
 * A plain new Object() key equals only itself, so two requests under one tag with their own key
 * objects reach separate listeners. The super call registers this object by callbackTag in the
 * singleton RequestManager.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackE extends TaggedCallback {
    public KeyedCallbackE(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        super(callbackTag);
        this.manager = manager;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void onFailure(int errorCode,String errorMsg) {
        // The failure reaches the listener only if the map, its tag entry and its key entry all
        // exist at this moment.
        if (manager.listenersByTagAndKey != null
                && manager.listenersByTagAndKey.get(listenerTag) != null
                    && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
            manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onFailed(errorCode,errorMsg);
        }
    }

    @Override
    public void onResponse(Object o) {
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
