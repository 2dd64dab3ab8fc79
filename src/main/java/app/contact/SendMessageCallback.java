/*
 * Handles the result of a send request. It marks the message failed, saves it locally when the
 * result is not usable, and refreshes the message's row in the list.
 */
package app.contact;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息发送结果失败的监听
 */
public class SendMessageCallback extends RequestCallbackWrapper {

    public final TalkActivity activity;
    public final IMMessage message;

    public SendMessageCallback(TalkActivity activity, IMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResult(int code, Object result, Throwable exception) {
        // Unchecked cast: the result is expected to be a list of messages or null.
        List<IMMessage> messages = (List<IMMessage>) result;
        // Runs for every result, including code 200 with messages.
        message.setStatus(MsgStatusEnum.fail);
        // Saves locally when the code is not 200 or the list is null or empty.
        if (code != 200 || messages == null || messages.size() == 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
        }
        int position = TalkActivity.indexOfUuid(activity, message.getUuid());
        // When the uuid lookup returns a position outside the adapter's range, such as a negative
        // value, the whole list is redrawn instead.
        if (position >= 0 && position < activity.messageAdapter.getItemCount()) {
            activity.messageAdapter.notifyItemChanged(position);
        } else {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
