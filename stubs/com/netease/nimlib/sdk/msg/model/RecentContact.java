// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** One session of an account's recent-contact list: its newest message and its unread count. */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage recentMessage;
    private int unreadCount;

    /**
     * A public constructor, unlike the SDK, where RecentContact is an interface whose instances
     * come only from the service.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTime() {
        return recentMessage == null ? 0 : recentMessage.getTime();
    }

    public MsgTypeEnum getMsgType() {
        return recentMessage == null ? null : recentMessage.getMsgType();
    }

    public MsgAttachment getAttachment() {
        return recentMessage == null ? null : recentMessage.getAttachment();
    }

    public String getContent() {
        return recentMessage == null ? null : recentMessage.getContent();
    }

    public IMMessage getRecentMessage() {
        return recentMessage;
    }

    public void setRecentMessage(IMMessage recentMessage) {
        this.recentMessage = recentMessage;
    }
}
