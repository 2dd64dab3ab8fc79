/*
 * Wraps a single SDK IMMessage given at construction, in a public and mutable field.
 */
package app.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHolder {
    public IMMessage message;

    public MessageHolder(IMMessage message) {
        this.message = message;
    }
}
