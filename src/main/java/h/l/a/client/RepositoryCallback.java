/*
 * Same forwarding scheme as ForwardingCallback, fixed to FlagInfo results. onStart and onFailed
 * pass through to the wrapped callback. onSuccess looks up the callback registered in
 * repository.callbacks by key and token at delivery time.
 */
package h.l.a.client;

import app.model.info.FlagInfo;

public class RepositoryCallback implements h.l.a.client.Callback<FlagInfo> {
    public final String key;
    public final h.l.a.client.Callback<FlagInfo> callback;
    public final Object token;
    public final ItemRepository repository;

    public RepositoryCallback(ItemRepository repository, h.l.a.client.Callback<FlagInfo> callback, String key, Object token) {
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
    public void onSuccess(FlagInfo result) {
        FlagInfo response = result;

        // Nothing is delivered if the key bucket or the token entry is gone; a null response
        // becomes onFailed(-100, ""), and the entry is not removed here.
        if (repository.callbacks != null && repository.callbacks.get(key) != null) {
            if (repository.callbacks.get(key).get(token) != null) {
                if (response != null) {
                    repository.callbacks.get(key).get(token).onSuccess(response);
                } else {
                    repository.callbacks.get(key).get(token).onFailed(-100, "");
                }
            }
        }
    }


}
