/*
 * A single request's callback that looks up its listener by tag and key at delivery time.
 * listenersByTagAndKey is not final, so the null check on it covers the manager's field having
 * been set to null. Missing tag or key entries likewise end delivery silently. Construction also
 * registers this callback by callbackTag.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackG extends TaggedCallback {
    public KeyedCallbackG(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        super(callbackTag);
        this.manager = manager;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void onFailure(int errorCode,String errorMsg) {
        // Three separate get calls walk the outer and inner maps; the listener receives the code
        // and message exactly as given.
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
