/*
 * VipListener that decides how a pending message proceeds. Success records it through
 * SendMessageUtils. A failure code of 1 sends it straight through MsgService. Any other code
 * records it and opens VipActivity from the activity held by the utils.
 */
package app.audio.headset;

import h.l.a.client.VipListener;
import com.milero.michat.tools.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.mine.activity.VipActivity;

public class SendMessageAction implements VipListener {
    public final SendMessageUtils messageUtils;
    public final IMMessage message;
    public final boolean resend;

    public SendMessageAction(SendMessageUtils messageUtils, IMMessage message, boolean resend) {
        this.messageUtils = messageUtils;
        this.message = message;
        this.resend = resend;
    }

    @Override
    public void onFailed(int result) {
        if (result == 1) {
            // This branch neither records the message nor notifies the callback.
            NIMClient.getService(MsgService.class).sendMessage(message, resend);
        } else {
            // onPrepare fires before recording, and only when a callback is set.
            if (messageUtils.callback != null) {
                messageUtils.callback.onPrepare();
            }
            SendMessageUtils.recordMessage(messageUtils, message);
            VipActivity.start(messageUtils.activity, "1");
        }
    }

    @Override
    public void onSuccess() {
        SendMessageUtils.recordMessage(messageUtils, message);
    }
}
