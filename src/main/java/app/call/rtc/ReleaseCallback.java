/*
 * Turns a single signalling result into the wrapped callback's success or failure. Only code 200
 * clears rtcCall.channelId before reporting success; any other code is passed to onFailed.
 */
package app.call.rtc;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

public class ReleaseCallback extends RequestCallbackWrapper<Void> {

    public final AgoraRTCCallImpl rtcCall;
    public final RequestCallback<Void> callback;

    public ReleaseCallback(AgoraRTCCallImpl rtcCall, RequestCallback<Void> callback) {
        this.rtcCall = rtcCall;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        boolean isOK = code == 200;
        if (isOK) {
            rtcCall.channelId = null;

            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onFailed(code);
            }
        }
    }
}
