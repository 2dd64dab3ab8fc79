/*
 * Single-method callback that receives one IMMessage to act on.
 */
package app.audio.headset;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageConsumer {
    void accept(IMMessage message);
}
