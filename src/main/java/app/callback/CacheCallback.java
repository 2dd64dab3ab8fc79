/*
 * Network subscriber that, when a request finishes, looks up a listener in the ListenerRegistry by
 * key and extra and forwards either success or the failure code and message to it. The lookup
 * happens at completion time, so if no listener is registered then, the result is dropped.
 */
package app.callback;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;

public class CacheCallback extends ApiSubscriber<ResponseBean> {
    public final ListenerRegistry owner;
    public final String key;
    public final Object extra;

    public CacheCallback(ListenerRegistry owner, String key, Object extra) {
        super();
        this.owner = owner;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        ListenerRegistry.Listener listener = owner.get(key, extra);
        if (null != listener) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ListenerRegistry.Listener listener = owner.get(key, extra);
        if (null != listener) {
            listener.onError(code, message);
        }
    }
}
