/*
 * SendAction that forwards a held message through CallLauncher.send with its resend flag and
 * callback. The transform path first stores the converted voice text in the message's remote
 * extension.
 */
package app.audio.headset;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.audio.headset.transform.SendAction;
import static common.util.CallActions.CallLauncher;

public class SendCallback implements SendAction {
    public final IMMessage message;
    public final boolean resend;
    public final RequestCallback callback;

    public SendCallback(IMMessage message, boolean resend, RequestCallback callback) {
        this.message = message;
        this.resend = resend;
        this.callback = callback;
    }

    @Override
    public void sendMessage(String voiceToText) {
        // voiceToText is ignored here, so the message goes out unchanged.
        CallLauncher.send(message, resend, callback);
    }

    @Override
    public void sendWithTransform(String voiceToText) {
        // 消息转文字成功
        Map<String, Object> map = message.getRemoteExtension();
        // A null extension map is replaced, so the text is stored even on a message that had no
        // extension yet.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("transformContent", voiceToText);
        message.setRemoteExtension(map);

        CallLauncher.send(message, resend, callback);
    }
}
