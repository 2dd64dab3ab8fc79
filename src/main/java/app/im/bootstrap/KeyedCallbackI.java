/*
 * Registers under callbackTag through TaggedCallback, then on a result reads listenersByTagAndKey
 * from the given manager, descending by listenerTag and listenerKey. When every level exists, the
 * failure code and message, or the success data, go to that Callback; otherwise the result is
 * dropped.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackI extends TaggedCallback {
    public KeyedCallbackI(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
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
        // The whole ResponseBean is cast, but only its data field is delivered, so the listener
        // never sees the rest of the response.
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
