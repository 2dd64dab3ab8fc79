/*
 * Base class for RTC and signalling callbacks. Every method is an empty default except onError, so
 * a subclass overrides only the events it needs; RtcEventDispatcher overrides all of them to
 * forward each event.
 */
package app.call.rtc2;

import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import app.core.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

public class RtcEventHandler {

    public void onUserJoined(String account) {
    }

    public void onUserLeft(String account) {
    }

    public void onUserAccepted(String account) {
    }

    public void onUserRejected(String account) {
    }

    public void onNetworkQuality(int uid, int txQuality) {
    }

    /**
     * Logs under the tag "AgoraRTCCallImpl". For errCode 17 and errMsg "timeout" the message is
     * "errorCode:17-------errorMsg:timeout"; the ignore flag is not logged.
     */
    public void onError(int errCode, String errMsg, boolean ignore) {
        Logger.log("AgoraRTCCallImpl", "errorCode:" + errCode + "-------errorMsg:" + errMsg);
    }

    public void onInvited(InvitedEvent event) {
    }

    public void onCallEnded(int event) {
    }

    public void onHangup() {
    }

    public void onJoinSuccess(String channelName, int uid, int elapsed) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onAudioVolume(int vol) {
    }
}
