// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signalling side of the IM server: channels, their members and pending invites, in memory.
 * Every call acts as the given account (SignallingService passes the logged-in one; a run or a test
 * passes another to play the other side). An account hears what others do on its channels through
 * the observers of SignallingServiceObserver while it is the one logged in. Unknown accounts,
 * channels or invites fail with RES_EUNEXIST.
 */
public final class SignallingServer {
    public static final List<Observer<ChannelCommonEvent>> observers = new ArrayList<>();
    private static final Map<String, ChannelBaseInfo> channels = new HashMap<>();
    private static final Map<String, Set<String>> members = new HashMap<>();
    /** "channelId/inviter/invitee/requestId" of each invite not yet answered. */
    private static final Set<String> invites = new LinkedHashSet<>();
    private static int nextId;

    private SignallingServer() {
    }

    public static synchronized void reset() {
        observers.clear();
        channels.clear();
        members.clear();
        invites.clear();
    }

    public static synchronized NimFuture<ChannelBaseInfo> create(String actor, ChannelType type, String name) {
        if (!NimServer.isRegistered(actor)) return fail();
        ChannelBaseInfo info = new ChannelBaseInfo("ch" + (++nextId), type);
        channels.put(info.getChannelId(), info);
        members.put(info.getChannelId(), new LinkedHashSet<>());
        return new NimFuture<>(ResponseCode.RES_SUCCESS, info);
    }

    public static synchronized NimFuture<ChannelFullInfo> join(String actor, String channelId) {
        ChannelBaseInfo info = channels.get(channelId);
        if (info == null || !NimServer.isRegistered(actor)) return fail();
        members.get(channelId).add(actor);
        return new NimFuture<>(ResponseCode.RES_SUCCESS, new ChannelFullInfo(info));
    }

    public static synchronized NimFuture<Void> invite(String actor, InviteParamBuilder p) {
        ChannelBaseInfo info = channels.get(p.channelId);
        if (info == null || !NimServer.isRegistered(actor) || !NimServer.isRegistered(p.account)) return fail();
        invites.add(key(p.channelId, actor, p.account, p.requestId));
        tell(p.account, new InvitedEvent(info, actor, p.requestId, p.customInfo));
        return done();
    }

    public static synchronized NimFuture<Void> cancelInvite(String actor, InviteParamBuilder p) {
        if (!invites.remove(key(p.channelId, actor, p.account, p.requestId))) return fail();
        tell(p.account, new ChannelCommonEvent(channels.get(p.channelId), actor, SignallingEventType.CANCEL_INVITE, p.customInfo));
        return done();
    }

    /** p names the inviter (account) and the invite (requestId) that the actor refuses. */
    public static synchronized NimFuture<Void> rejectInvite(String actor, InviteParamBuilder p) {
        if (!invites.remove(key(p.channelId, p.account, actor, p.requestId))) return fail();
        tell(p.account, new ChannelCommonEvent(channels.get(p.channelId), actor, SignallingEventType.REJECT, p.customInfo));
        return done();
    }

    public static synchronized NimFuture<ChannelFullInfo> acceptInviteAndJoin(String actor, InviteParamBuilder p) {
        ChannelBaseInfo info = channels.get(p.channelId);
        if (info == null || !invites.remove(key(p.channelId, p.account, actor, p.requestId))) return fail();
        members.get(p.channelId).add(actor);
        tell(p.account, new ChannelCommonEvent(info, actor, SignallingEventType.ACCEPT, p.customInfo));
        return new NimFuture<>(ResponseCode.RES_SUCCESS, new ChannelFullInfo(info));
    }

    /** Ends the channel for all: its members hear CLOSE. */
    public static synchronized NimFuture<Void> close(String actor, String channelId, String customInfo) {
        ChannelBaseInfo info = channels.remove(channelId);
        if (info == null) return fail();
        for (String member : members.remove(channelId)) {
            if (!member.equals(actor)) tell(member, new ChannelCommonEvent(info, actor, SignallingEventType.CLOSE, customInfo));
        }
        invites.removeIf(k -> k.startsWith(channelId + "/"));
        return done();
    }

    public static synchronized NimFuture<Void> leave(String actor, String channelId, String customInfo) {
        ChannelBaseInfo info = channels.get(channelId);
        if (info == null || !members.get(channelId).remove(actor)) return fail();
        for (String member : members.get(channelId)) {
            tell(member, new ChannelCommonEvent(info, actor, SignallingEventType.LEAVE, customInfo));
        }
        return done();
    }

    private static String key(String channelId, String inviter, String invitee, String requestId) {
        return channelId + "/" + inviter + "/" + invitee + "/" + requestId;
    }

    private static void tell(String account, ChannelCommonEvent event) {
        if (account == null || !account.equals(NimServer.account())) return;
        for (Observer<ChannelCommonEvent> o : new ArrayList<>(observers)) NimServer.post(() -> o.onEvent(event));
    }

    private static <T> NimFuture<T> done() {
        return new NimFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    private static <T> NimFuture<T> fail() {
        return new NimFuture<>(ResponseCode.RES_EUNEXIST, null);
    }
}
