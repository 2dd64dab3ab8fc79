// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

/** Call signalling as the logged-in account (see SignallingServer). */
public class SignallingService {
    public InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String extension) {
        return SignallingServer.create(NimServer.account(), type, channelName);
    }

    public InvocationFuture<ChannelFullInfo> join(String channelId, long uid, String customInfo, boolean offlineEnabled) {
        // uid, customInfo and offlineEnabled are ignored, and no other member hears a JOIN event,
        // unlike the SDK, which announces a join to the channel.
        return SignallingServer.join(NimServer.account(), channelId);
    }

    public InvocationFuture<Void> invite(InviteParamBuilder param) {
        return SignallingServer.invite(NimServer.account(), param);
    }

    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        return SignallingServer.cancelInvite(NimServer.account(), param);
    }

    public InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        return SignallingServer.rejectInvite(NimServer.account(), param);
    }

    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long uid) {
        return SignallingServer.acceptInviteAndJoin(NimServer.account(), param);
    }

    public InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        return SignallingServer.close(NimServer.account(), channelId, customInfo);
    }

    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        return SignallingServer.leave(NimServer.account(), channelId, customInfo);
    }
}
