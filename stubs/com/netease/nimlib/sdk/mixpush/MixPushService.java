// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

/**
 * No push service reaches this machine. An intent that a push opens carries the push payload, a
 * JSON object, as the string extra EXTRA_PAYLOAD.
 */
public class MixPushService {
    public static final String EXTRA_PAYLOAD = "com.netease.nimlib.sdk.mixpush.PAYLOAD";

    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.getStringExtra(EXTRA_PAYLOAD) != null;
    }

    public String parseFCMPayload(Intent intent) {
        return intent.getStringExtra(EXTRA_PAYLOAD);
    }
}
