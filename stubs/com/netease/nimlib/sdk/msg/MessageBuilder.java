// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

/** New outgoing messages from the logged-in account to sessionId, stamped now. */
public class MessageBuilder {
    private static IMMessage create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        IMMessage m = new IMMessage(UUID.randomUUID().toString(), sessionId, type, msgType, System.currentTimeMillis());
        m.setFromAccount(NimServer.account());
        return m;
    }

    /** A message that only names a session and a time: an anchor for queries, or a session to open. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.image);
        m.setAttachment(new ImageAttachment(file));
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.audio);
        m.setAttachment(new AudioAttachment(file, duration));
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }
}
