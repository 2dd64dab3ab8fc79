// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;

/** Call signalling: an invite reaches a registered account while the inviter is logged in. */
public class SignallingService {
    public InvocationFuture<Void> invite(InviteParamBuilder param) {
        boolean ok = NimServer.account() != null && NimServer.isRegistered(param.account);
        return new NimFuture<>(ok ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EUNEXIST, null);
    }
}
