/*
 * Forwards success and failure to whichever Callback the given manager holds at
 * listenersByTagAndKey[listenerTag][listenerKey]. Meanwhile, TaggedCallback's constructor records
 * this callback under callbackTag in the singleton RequestManager. Success arrives through
 * onResponse and failure through onFailure.
 */
package app.im.bootstrap;

import app.model.remote.ResponseBean;

public class KeyedCallbackC extends TaggedCallback {
    public KeyedCallbackC(RequestManager manager, String callbackTag, String listenerTag, Object listenerKey) {
        super(callbackTag);
        this.manager = manager;
        this.listenerTag = listenerTag;
        this.listenerKey = listenerKey;
    }

    @Override
    public void onFailure(int errorCode,String errorMsg) {
        // The listener is looked up anew at failure time, so one removed from either map level
        // beforehand receives nothing, and no error is raised.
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
