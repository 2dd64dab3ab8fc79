/*
 * Network subscriber that ignores both success and failure; the TimerHolder argument is not
 * stored.
 */
package app.callback;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;

public class SilentCallback extends ApiSubscriber<ResponseBean> {
    public SilentCallback(TimerHolder timerHolder) {
        super();
    }

    @Override
    public void onSuccess(ResponseBean bean) {

    }

    @Override
    public void onFailure(int code, String message) {

    }
}
