// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class InviteParamBuilder {
    public final String channelId;
    public final String account;
    public final String requestId;
    public SignallingPushConfig pushConfig;
    public boolean offlineEnabled;
    public String customInfo;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public InviteParamBuilder pushConfig(SignallingPushConfig config) {
        this.pushConfig = config;
        return this;
    }

    /** Whether the invite waits for an offline account. */
    public InviteParamBuilder offlineEnabled(boolean enabled) {
        this.offlineEnabled = enabled;
        return this;
    }

    public InviteParamBuilder customInfo(String info) {
        this.customInfo = info;
        return this;
    }
}
