/*
 * Result handler for a request whose payload is a list of strings. It marks the held message as
 * failed and stores it locally unless the request returned a non-empty list. It then reports the
 * message to the SendMessageUtils callback when one is set.
 */
package app.audio.headset;

import com.milero.michat.tools.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息落库
 */
public class MessageSaveCallback extends RequestCallbackWrapper {
    public final SendMessageUtils messageUtils;
    public final IMMessage message;

    public MessageSaveCallback(SendMessageUtils messageUtils, IMMessage message) {
        this.messageUtils = messageUtils;
        this.message = message;
    }

    @Override
    public void onResult(int i, Object o, Throwable throwable) {
        List<String> valueList = (List<String>) o;
        // Status is set before the check, so the message handed on is marked fail on every path,
        // including a successful non-empty result.
        message.setStatus(MsgStatusEnum.fail);
        if (i != ResponseCode.RES_SUCCESS || valueList == null || valueList.size() == 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
        }
        if (messageUtils.callback != null) {
            messageUtils.callback.onComplete(message);
        }
    }
}
