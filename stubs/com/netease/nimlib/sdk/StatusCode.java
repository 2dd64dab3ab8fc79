// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR;

    /** True when the last login was refused, so the client does not try again by itself. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
