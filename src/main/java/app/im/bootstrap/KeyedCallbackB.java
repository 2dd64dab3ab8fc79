/*
 * Routes a request's outcome to the Callback stored in listenersByTagAndKey under listenerTag and
 * listenerKey, read from the passed manager at the moment of delivery. The super call files this
 * object under callbackTag in the singleton RequestManager. The success path is the onResponse
 * override rather than onSuccess.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackB extends TaggedCallback {
    public KeyedCallbackB(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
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
        // A non-ResponseBean argument fails this cast with ClassCastException; only data, not the
        // whole response, reaches the listener.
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
