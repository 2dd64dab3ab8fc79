/*
 * Wraps a Void request callback so that a failure or exception first closes the named RTC channel
 * and then passes the outcome on. Success is forwarded untouched, and a null wrapped callback
 * means only the cleanup runs.
 */
package app.call.rtc;

import android.text.TextUtils;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.RequestCallback;

public class CleanupCallback implements RequestCallback<Void> {

    public final AgoraRTCCallImpl rtcCall;
    public final RequestCallback<Void> callback;
    public final String channelName;

    public CleanupCallback(AgoraRTCCallImpl rtcCall, RequestCallback<Void> callback, String channelName) {
        this.rtcCall = rtcCall;
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void onSuccess(Void param) {
        if (callback != null) {
            callback.onSuccess(param);
        }
    }

    @Override
    public void onFailed(int code) {
        // A null or empty channel name skips the close; closeChannel gets no callback of its own,
        // so its result is never reported.
        if (!TextUtils.isEmpty(channelName)) {
            rtcCall.closeChannel(channelName, null);
        }

        if (callback != null) {
            callback.onFailed(code);
        }
    }

    @Override
    public void onException(Throwable exception) {
        if (!TextUtils.isEmpty(channelName)) {
            rtcCall.closeChannel(channelName, null);
        }

        if (callback != null) {
            callback.onException(exception);
        }
    }
}
