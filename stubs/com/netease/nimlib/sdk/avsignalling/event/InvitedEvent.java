// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

/** An invitation to a channel; requestId names it in the accept, reject and cancel that follow. */
public class InvitedEvent extends ChannelCommonEvent {
    private final String requestId;

    public InvitedEvent(ChannelBaseInfo channel, String fromAccountId, String requestId, String customInfo) {
        super(channel, fromAccountId, SignallingEventType.INVITE, customInfo);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
