// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

/** A signalling channel: its id (given by the server) and its type. */
public class ChannelBaseInfo implements Serializable {
    private final String channelId;
    private final ChannelType type;

    public ChannelBaseInfo(String channelId, ChannelType type) {
        this.channelId = channelId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }
}
