// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    MESSAGE, JSON_ARR_STR
}
