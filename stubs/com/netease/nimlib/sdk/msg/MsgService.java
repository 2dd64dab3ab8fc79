// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/** Works on the logged-in account's messages; without a login, calls fail with RES_EUNEXIST. */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * resend is ignored here; in the SDK it marks the send as a retry of a message already stored.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return new NimFuture<>(NimServer.send(message), null);
    }

    /** Keeps the message in the logged-in account's history under the given time. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        String me = NimServer.account();
        if (me == null) return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
        message.setTime(time);
        NimServer.keep(me, message);
        if (notify) NimServer.notifyStatus(me, message);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public void updateIMMessage(IMMessage message) {
        String me = NimServer.account();
        if (me != null) NimServer.keep(me, message);
    }

    /** Attachments are local files here, so the download is complete at once. */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        message.setAttachStatus(AttachStatusEnum.transferred);
        String me = NimServer.account();
        if (me != null) NimServer.notifyStatus(me, message);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = NimServer.account();
        if (me == null) return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
        NimServer.sendNotification(me, notification);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    /**
     * Up to limit messages of the anchor's session next to the anchor, older (QUERY_OLD) or newer,
     * in ascending time order when asc. An anchor with time 0 stands for the newest end.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        String me = NimServer.account();
        if (me == null) return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
        List<IMMessage> all;
        synchronized (NimServer.class) {
            all = new ArrayList<>(NimServer.session(me, anchor.getSessionId()));
        }
        all.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        long t = anchor.getTime();
        List<IMMessage> picked = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessage m = all.get(i);
                if ((t == 0 || m.getTime() < t) && !m.getUuid().equals(anchor.getUuid())) picked.add(0, m);
            }
        } else {
            for (int i = 0; i < all.size() && picked.size() < limit; i++) {
                IMMessage m = all.get(i);
                if (m.getTime() > t && !m.getUuid().equals(anchor.getUuid())) picked.add(m);
            }
        }
        if (!asc) java.util.Collections.reverse(picked);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, picked);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        String me = NimServer.account();
        if (me == null) return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, NimServer.find(me, uuids));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String me = NimServer.account();
        if (me == null) return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, NimServer.recents(me));
    }

    /**
     * type is ignored here and only the account picks the entry, unlike the SDK, which also
     * matches the session type.
     */
    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        String me = NimServer.account();
        if (me != null) NimServer.deleteRecent(me, account);
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        String me = NimServer.account();
        RecentContact contact = me == null ? null : NimServer.recent(me, account);
        if (contact != null) contact.setUnreadCount(0);
    }

    /** Messages of the chatting session count as read; MSG_CHATTING_ACCOUNT_NONE ends it. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        NimServer.chattingAccount = account;
        if (account != null) clearUnreadCount(account, type);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.parser = parser;
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        NimServer.filter = filter;
    }
}
