// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    CLOSE(1), JOIN(2), INVITE(3), CANCEL_INVITE(4), REJECT(5), ACCEPT(6), LEAVE(7);

    private final int value;

    SignallingEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
