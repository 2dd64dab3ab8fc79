/*
 * Passes the outcome of a ResponseBean request to a listener in a ListenerRegistry. The listener
 * is looked up with the stored key and argument when the result arrives, not when the request
 * starts. If no listener is found, the result is dropped, and a success passes on no response
 * data.
 */
package app.callback;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;

public class RegistryCallback extends ApiSubscriber<ResponseBean> {

    public final ListenerRegistry registry;
    public final String key;
    public final Object argument;

    public RegistryCallback(ListenerRegistry registry, String key, Object arg) {
        super();
        this.registry = registry;
        this.key = key;
        this.argument = arg;
    }

    @Override
    public void onFailure(int responseCode, String serverMsg) {
        ListenerRegistry.Listener listener = registry.get(key, argument);
        if (listener != null) {
            listener.onError(responseCode, serverMsg);
        }
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ListenerRegistry.Listener listener = registry.get(key, argument);
        if (listener != null) {
            listener.onSuccess();
        }
    }

}
