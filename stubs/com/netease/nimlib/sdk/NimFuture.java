// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

/** The stand-in's future: the work is done when it is made; the callback hears the outcome on the main thread. */
public class NimFuture<T> implements AbortableFuture<T> {
    public final int code;
    public final T result;

    public NimFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        NimServer.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
