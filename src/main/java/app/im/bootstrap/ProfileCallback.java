/*
 * Passes a request's outcome to one Callback, casting the success data to StatusInfo; construction
 * registers it under callbackTag through TaggedCallback.
 */
package app.im.bootstrap;

import app.model.info.StatusInfo;
import app.model.remote.ResponseBean;
import h.l.a.client.Callback;

public class ProfileCallback extends TaggedCallback {

    @Override
    public void onSuccess(Object o) {
        ResponseBean response = (ResponseBean) o;
        // Any data that is not a StatusInfo makes this cast throw ClassCastException; null data
        // passes through as null.
        callback.onSuccess((StatusInfo) response.data); // 成功回调
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg); // 错误回调
    }

    public final Callback callback;

    public ProfileCallback(RequestManager manager, String callbackTag, Callback callback) {
        super(callbackTag);
        this.callback = callback;
    }
}
