// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;
import java.util.Map;

/** The push that goes with an invite to an offline account. */
public class SignallingPushConfig implements Serializable {
    public final boolean needPush;
    public final String pushTitle;
    public final String pushContent;
    public final Map<String, Object> pushPayload;

    public SignallingPushConfig(boolean needPush, String pushTitle, String pushContent, Map<String, Object> pushPayload) {
        this.needPush = needPush;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
    }
}
