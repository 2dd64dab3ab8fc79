// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.IMMessageFilter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM server and this process's client in one: accounts and tokens, each account's messages
 * per session and its recent contacts, kept in memory. The process's client is logged in as one
 * account at a time; messages for it pass the registered filter and reach the registered
 * observers on the main thread. A run, a test or the app's server stand-in registers accounts
 * with register() and sends as any account with sendAs().
 */
public final class NimServer {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> nicks = new HashMap<>();
    private static final Map<String, Map<String, List<IMMessage>>> histories = new HashMap<>();
    private static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public static final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    public static final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    public static MsgAttachmentParser parser;
    public static IMMessageFilter filter;
    public static String chattingAccount;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;

    private NimServer() {
    }

    /** Creates the account, or sets its token. */
    public static synchronized void register(String account, String token) {
        tokens.put(account, token);
    }

    /** Sets the account's name, which each message that it sends carries (fromNick). */
    public static synchronized void nick(String account, String nick) {
        nicks.put(account, nick);
    }

    public static synchronized boolean isRegistered(String account) {
        return account != null && tokens.containsKey(account);
    }

    /** The account this process's client is logged in as, or null. */
    public static synchronized String account() {
        return status == StatusCode.LOGINED ? account : null;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /**
     * Drops every message, recent contact, observer and registration, and logs out (for tests);
     * the registered accounts stay, as the server stand-in registers them once.
     */
    public static synchronized void reset() {
        histories.clear();
        recents.clear();
        receiveObservers.clear();
        statusObservers.clear();
        notificationObservers.clear();
        recentObservers.clear();
        com.netease.nimlib.sdk.avsignalling.SignallingServer.reset();
        parser = null;
        filter = null;
        chattingAccount = null;
        account = null;
        status = StatusCode.UNLOGIN;
    }

    public static synchronized int login(LoginInfo info) {
        String token = info == null ? null : tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) {
            status = StatusCode.PWD_ERROR;
            return ResponseCode.RES_EPASSWORD;
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized void logout() {
        account = null;
        chattingAccount = null;
        status = StatusCode.UNLOGIN;
    }

    /** Sends a message as the logged-in account. */
    public static int send(IMMessage message) {
        String from = account();
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            return ResponseCode.RES_EUNEXIST;
        }
        return sendAs(from, message);
    }

    /**
     * Sends the message as the given account to the account named by its session id: it is kept in
     * both accounts' histories and handed to the receiver. Custom attachments travel as the JSON of
     * toJson and are parsed back by the registered parser on delivery.
     */
    public static int sendAs(String from, IMMessage message) {
        message.setFromAccount(from);
        message.setFromNick(nicks.get(from));
        message.setDirect(MsgDirectionEnum.Out);
        if (!isRegistered(from) || !isRegistered(message.getSessionId())) {
            message.setStatus(MsgStatusEnum.fail);
            notifyStatus(from, message);
            return ResponseCode.RES_EUNEXIST;
        }
        message.setStatus(MsgStatusEnum.success);
        keep(from, message);
        notifyStatus(from, message);
        IMMessage in = message.copy();
        in.setSessionId(from);
        in.setDirect(MsgDirectionEnum.In);
        in.setStatus(MsgStatusEnum.unread);
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
            String json = message.getAttachment().toJson(false);
            MsgAttachmentParser p = parser;
            in.setAttachment(p == null ? null : p.parse(json));
        }
        deliver(message.getSessionId(), in);
        return ResponseCode.RES_SUCCESS;
    }

    /** Hands a custom notification to its receiver when that is the logged-in account. */
    public static void sendNotification(String from, CustomNotification notification) {
        notification.setFromAccount(from);
        if (notification.getSessionId() != null && notification.getSessionId().equals(account())) {
            CustomNotification in = notification.copy();
            in.setSessionId(from);
            for (Observer<CustomNotification> o : snapshot(notificationObservers)) post(() -> o.onEvent(in));
        }
    }

    private static void deliver(String to, IMMessage in) {
        boolean online = to.equals(account());
        IMMessageFilter f = filter;
        if (online && f != null && f.shouldIgnore(in)) return;
        keep(to, in);
        if (!online) return;
        List<IMMessage> batch = Collections.singletonList(in);
        for (Observer<List<IMMessage>> o : snapshot(receiveObservers)) post(() -> o.onEvent(batch));
    }

    /** Stores the message in the account's history (replacing one with the same uuid) and its recent contact. */
    public static void keep(String owner, IMMessage message) {
        RecentContact contact;
        synchronized (NimServer.class) {
            List<IMMessage> list = session(owner, message.getSessionId());
            int i = indexOf(list, message.getUuid());
            if (i >= 0) list.set(i, message);
            else list.add(message);
            Map<String, RecentContact> mine = recents.computeIfAbsent(owner, k -> new LinkedHashMap<>());
            contact = mine.get(message.getSessionId());
            if (contact == null) {
                contact = new RecentContact(message.getSessionId(), message.getSessionType());
                mine.put(message.getSessionId(), contact);
            }
            if (contact.getRecentMessage() == null || message.getTime() >= contact.getTime()) {
                contact.setRecentMessage(message);
            }
            if (i < 0 && message.getDirect() == MsgDirectionEnum.In
                    && !message.getSessionId().equals(chattingAccount)) {
                contact.setUnreadCount(contact.getUnreadCount() + 1);
            }
        }
        if (owner.equals(account())) {
            List<RecentContact> changed = Collections.singletonList(contact);
            for (Observer<List<RecentContact>> o : snapshot(recentObservers)) post(() -> o.onEvent(changed));
        }
    }

    /** The account's messages of one session, oldest first (the live list). */
    public static synchronized List<IMMessage> session(String owner, String sessionId) {
        return histories.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(sessionId, k -> new ArrayList<>());
    }

    public static synchronized List<IMMessage> find(String owner, List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        Map<String, List<IMMessage>> all = histories.get(owner);
        if (all == null) return found;
        for (List<IMMessage> list : all.values()) {
            for (IMMessage m : list) if (uuids.contains(m.getUuid())) found.add(m);
        }
        return found;
    }

    /** The account's recent contacts, newest first. */
    public static synchronized List<RecentContact> recents(String owner) {
        List<RecentContact> list = new ArrayList<>();
        Map<String, RecentContact> mine = recents.get(owner);
        if (mine != null) list.addAll(mine.values());
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static synchronized RecentContact recent(String owner, String sessionId) {
        Map<String, RecentContact> mine = recents.get(owner);
        return mine == null ? null : mine.get(sessionId);
    }

    public static synchronized void deleteRecent(String owner, String sessionId) {
        Map<String, RecentContact> mine = recents.get(owner);
        if (mine != null) mine.remove(sessionId);
    }

    public static void notifyStatus(String owner, IMMessage message) {
        if (!owner.equals(account())) return;
        for (Observer<IMMessage> o : snapshot(statusObservers)) post(() -> o.onEvent(message));
    }

    public static synchronized <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    private static synchronized <T> List<T> snapshot(List<T> list) {
        return new ArrayList<>(list);
    }

    private static int indexOf(List<IMMessage> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(uuid)) return i;
        }
        return -1;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
