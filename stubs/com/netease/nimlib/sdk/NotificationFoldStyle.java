// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL, EXPAND, CONTACT
}
