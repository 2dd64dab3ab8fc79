/*
 * Receives the result of the RTC token request and joins the RTC channel with the token.
 * onConnected is handled as a token failure.
 */
package app.call.rtc;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;

import app.call.rtc2.SignalCallback;
import app.model.info.NameInfo;

/**
 * RTC token 获取回调，成功后加入 RTC 频道
 */
public class TokenCallback implements SignalCallback {

    public final AgoraRTCCallImpl rtcCall;
    public final String channelName;
    public final String optionalInfo;
    public final int uid;

    public TokenCallback(AgoraRTCCallImpl rtcCall, String channelName, String optionalInfo, int uid) {
        this.rtcCall = rtcCall;
        this.channelName = channelName;
        this.optionalInfo = optionalInfo;
        this.uid = uid;
    }

    @Override
    public void onConnected() {
        rtcCall.rtcToken = null;
        AgoraRTCCallImpl.onTokenFailed(rtcCall);
    }

    @Override
    public void onSignal(NameInfo signal) {
        // If the call is no longer active when the token arrives, the call is hung up on
        // rtcCall.channelId instead of being joined.
        if (!rtcCall.active) {
            rtcCall.hangUp(rtcCall.channelId, null);
        } else {

            rtcCall.rtcToken = signal.text;
            int ret = rtcCall.rtcEngine.joinChannel(rtcCall.rtcToken, channelName, optionalInfo, uid);
            // The engine returns 0 on success; any other value is reported as an error and the
            // call state is reset.
            if (ret != 0) {
                rtcCall.callListener.onError(ret, "join rtc channel failed", true);
                rtcCall.resetCall();
            }
        }
    }
}
