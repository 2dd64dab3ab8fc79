/*
 * Watches the chat input box. After each edit it makes the counter text fully visible and
 * clickable when non-blank text remains, and dims and disables it otherwise. While any text is
 * present, it also sends the peer a typing notice, at most once every two seconds.
 * activity.lastTypingTime holds the throttle state shared across edits.
 */
package app.contact;

import android.text.Editable;
import android.text.TextWatcher;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import app.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入框内容变化监听
 */

public class TalkInputWatcher implements TextWatcher {

    public final TalkActivity activity;

    public TalkInputWatcher(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so whitespace-only text such as two spaces counts as empty and dims the
        // control.
        if (activity.binding.input.inputEdit.getText().toString().trim().length() > 0) {
            activity.binding.input.counterText.setAlpha(1.0f);
            activity.binding.input.counterText.setClickable(true);
        } else {
            activity.binding.input.counterText.setAlpha(0.5f);
            activity.binding.input.counterText.setClickable(false);
        }
        Logger.logError("afterTextChanged", "---");
        // Not trimmed, so whitespace-only input still sends typing notices.
        if (activity.binding.input.inputEdit.getText().toString().length() > 0) {
            // 距上次发送超过2秒才向对方发送自定义通知
            if (System.currentTimeMillis() - activity.lastTypingTime > 2000L) {
                // Updated before sending, so edits arriving during the send are still throttled.
                activity.lastTypingTime = System.currentTimeMillis();
                CustomNotification notification = new CustomNotification();
                notification.setSessionId(activity.user.identifier);
                notification.setSessionType(activity.sessionType);
                CustomNotificationConfig config = new CustomNotificationConfig();
                // The notice triggers no push and does not change the unread count.
                config.enablePush = false;
                config.enableUnreadCount = false;
                notification.setConfig(config);
                // Peers who are offline never receive it; it is not stored for later delivery.
                notification.setSendToOnlineUserOnly(true);
                JSONObject content = new JSONObject();
                try {
                    // The payload is {"id":"1001","data":{"showTime":3}}.
                    content.put("id", "1001");
                    JSONObject data = new JSONObject();
                    data.put("showTime", 3);
                    content.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notification.setContent(content.toString());
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
            }
        }
    }

}
