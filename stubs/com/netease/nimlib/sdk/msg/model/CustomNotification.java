// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** A transient command to another account (typing state and the like): not stored, seen only if the receiver is online. */
public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private CustomNotificationConfig config;
    private boolean sendToOnlineUserOnly = true;

    /** The stand-in's own copy for the receiver's side. */
    public CustomNotification copy() {
        CustomNotification c = new CustomNotification();
        c.sessionId = sessionId;
        c.sessionType = sessionType;
        c.fromAccount = fromAccount;
        c.content = content;
        c.config = config;
        c.sendToOnlineUserOnly = sendToOnlineUserOnly;
        return c;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfig(CustomNotificationConfig config) {
        this.config = config;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }
}
