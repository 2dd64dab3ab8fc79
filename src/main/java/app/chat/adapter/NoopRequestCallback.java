/*
 * Request callback that ignores success, failure and exceptions; its constructor accepts a
 * MessageAdapter but keeps no reference to it.
 */
package app.chat.adapter;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * 空实现的 RequestCallback，不做任何处理。
 */
public class NoopRequestCallback implements RequestCallback {
    public NoopRequestCallback(MessageAdapter host) {}

    @Override
    public void onSuccess(Object param) {
        // 不做任何操作
    }

    @Override
    public void onFailed(int code) {
        // 不做任何操作
    }

    @Override
    public void onException(Throwable exception) {
        // 不做任何操作
    }
}
