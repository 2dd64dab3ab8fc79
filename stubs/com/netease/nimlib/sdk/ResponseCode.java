// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final short RES_SUCCESS = 200;
    /** Wrong account or token. */
    public static final short RES_EPASSWORD = 302;
    /** Not logged in, or the peer account is not registered. */
    public static final short RES_EUNEXIST = 404;
    public static final short RES_EXCEPTION = 1000;
}
