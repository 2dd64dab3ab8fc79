// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.model;

/** The channel as a member sees it after joining. */
public class ChannelFullInfo extends ChannelBaseInfo {
    /**
     * Only id and type are copied, with no member list, unlike the SDK's ChannelFullInfo.
     */
    public ChannelFullInfo(ChannelBaseInfo info) {
        super(info.getChannelId(), info.getType());
    }
}
