// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Decides, for each incoming message, whether the client drops it (true) before it is stored or observed. */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
