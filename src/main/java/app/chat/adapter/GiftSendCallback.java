/*
 * Handles the outcome of a gift request for a MessageAdapter. A failure either opens the diamonds
 * screen (code 9) or shows a send-failed toast, then reports the error. A success carrying a
 * RoomInfo becomes a custom gift message handed to host.config.
 */
package app.chat.adapter;

import android.content.Context;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;

import app.ResString;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.contact.GiftDialog;
import app.core.ProviderRegistry;
import app.im.bootstrap.VipNavigator;
import app.message.attachment.GiftAttachment;
import app.model.request.RoomInfo;
import common.util.CallActions;

// 礼物发送回调，处理发送礼物的成功或失败响应
public class GiftSendCallback implements Callback {
    public final MessageAdapter host;

    public GiftSendCallback(MessageAdapter host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        // 开始时不需要做任何操作
    }

    /**
     * Every failure that gets past the null-context check is reported with a "code:msg" detail;
     * for example, code 5 and msg "busy" give "5:busy".
     */
    @Override
    public void onFailed(int code, String msg) {
        if (code == 9) {
            // 错误码为9时，跳转至钻石页面
            Context context = host.getContext();
            // Returning here also skips the error report below.
            if (context == null) return;
            // Throws when no provider is registered, before any navigation happens.
            if ((VipNavigator) ProviderRegistry.InstanceHolder.instance.provider == null) {
                throw new NullPointerException();
            }
            DiamondsActivity.start(context);
        } else {
            // 其他错误表示发送失败
            CallActions.CallLauncher.showToast(ResString.send_failed);
        }
        // 上报错误
        ItemRepository.reportError(GiftDialog.class.getSimpleName(), "giveGift", 3004, code + ":" + msg);
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects the service to deliver a RoomInfo; a null result shows a send-failed
        // toast instead of sending a message.
        RoomInfo roomInfo = (RoomInfo) o;

        // 如果返回信息为空，显示发送失败
        if (roomInfo == null) {
            CallActions.CallLauncher.showToast(ResString.send_failed);
        } else {
            // 构造房间附件并创建消息
            GiftAttachment roomAttachment = new GiftAttachment(roomInfo.title, roomInfo.roomId, roomInfo.data,
                    roomInfo.maxUsers, roomInfo.content, roomInfo.userId, roomInfo.contentInfo, roomInfo.picture, roomInfo.type);
            
            // The custom message is built as a P2P message to host.selfUser.identifier and sent
            // through host.config.
            IMMessage msg = MessageBuilder.createCustomMessage(host.selfUser.identifier, SessionTypeEnum.P2P, roomAttachment);
            // 使用 MessageBuilder 构造自定义消息，发送至 P2P 会话
            host.config.accept(msg);
        }
    }
}
