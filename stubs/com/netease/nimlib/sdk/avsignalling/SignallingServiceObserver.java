// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

public class SignallingServiceObserver {
    /** Channel events for the logged-in account, on the main thread. */
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        NimServer.observe(SignallingServer.observers, observer, register);
    }
}
