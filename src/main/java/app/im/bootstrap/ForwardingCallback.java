/*
 * Adapts an ApiSubscriber result to a Callback: success passes on only the response's data, and
 * failure passes the code and message unchanged. It extends ApiSubscriber directly, so unlike
 * TaggedCallback subclasses it is never entered in callbacksByTag.
 */
package app.im.bootstrap;

import app.network.api.ApiSubscriber;
import app.model.remote.ResponseBean;
import h.l.a.client.Callback;

public class ForwardingCallback extends ApiSubscriber {

    @Override
    public void onSuccess(Object o) {
        ResponseBean response = (ResponseBean) o;
        callback.onSuccess(response.data); // 成功回调
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg); // 错误回调
    }
    public final Callback callback;

    public ForwardingCallback(RequestManager manager, Callback callback) {
        super();
        this.callback = callback;
    }
}
