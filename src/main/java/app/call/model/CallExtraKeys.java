/*
 * Lists the seven extra keys that a push notification must carry to count as a call.
 */
package app.call.model;

// 推送通知中携带的通话参数键
public interface CallExtraKeys {
    String[] extraKeys = {"invent_call_type", "invent_channel_type", "invent_channelId", "invent_requestId",
            "invent_fromAccountId", "invent_userIds", "rtc_channel_name"};
}
