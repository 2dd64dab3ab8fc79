// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {
    /** Checks the account and token against the accounts registered with NimServer. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return new NimFuture<>(NimServer.login(info), info);
    }

    public void logout() {
        NimServer.logout();
    }
}
