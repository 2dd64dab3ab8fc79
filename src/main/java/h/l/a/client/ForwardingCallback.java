/*
 * Wraps a caller callback for ItemRepository requests. Start and failure go straight to the
 * wrapped callback. Success goes to whatever callback is registered in repository.callbacks under
 * the same key and token, so a registration removed beforehand silently drops the result.
 */
package h.l.a.client;

public class ForwardingCallback<T> implements h.l.a.client.Callback<T> {
    public final String key;
    public final h.l.a.client.Callback<T> callback;
    public final Object token;
    public final ItemRepository repository;

    public ForwardingCallback(ItemRepository repository, h.l.a.client.Callback<T> callback, String key, Object token) {
        this.repository = repository;
        this.callback = callback;
        this.key = key;
        this.token = token;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onFailed(int code, String errorMessage) {
        callback.onFailed(code, errorMessage);

    }

    @Override
    public void onSuccess(T result) {
        // A null result becomes onFailed(-100, ""), and the registration is left in place.
        if (repository.callbacks != null && repository.callbacks.get(key)!=null) {
            if(repository.callbacks.get(key).get(token)!=null) {
                if (result != null) {
                    repository.callbacks.get(key).get(token).onSuccess(result);
                } else {
                    repository.callbacks.get(key).get(token).onFailed(-100,"");
                }
            }
        }
    }


}
