/*
 * Handles the result of the signalling invite sent by JoinCallback. On success, and on the two
 * listed failure codes, it records the builder and call info in rtcCall.pendingInvite and then
 * reports success. Any other failure code or exception goes straight to the wrapped callback.
 * Unlike CleanupCallback, it calls the callback without a null check, so a non-null callback is
 * required.
 */
package app.call.rtc;

import android.util.Log;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import app.call.model2.CallInfo;

/**
 * 网易云 sendInvite 返回结果
 */
public class InviteCallback implements RequestCallback<Void> {
    public final AgoraRTCCallImpl rtcCall;
    public final ChannelFullInfo channelInfo;
    public final String userId;
    public final String requestId;

    /**
     * Kept so the invite that was actually sent can be stored in the pending record.
     */
    public final InviteParamBuilder inviteBuilder;
    public final CallInfo callInfo;

    public final RequestCallback<Void> callback;

    public InviteCallback(AgoraRTCCallImpl rtcCall, ChannelFullInfo channelInfo, String userId, String requestId, InviteParamBuilder builder,
                          CallInfo info, RequestCallback<Void> callback) {
        this.rtcCall = rtcCall;
        this.channelInfo = channelInfo;
        this.userId = userId;
        this.requestId = requestId;
        inviteBuilder = builder;
        callInfo = info;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void param) {
        Log.d("AgoraRTCCallImpl", "sendInvited success channelName = " + channelInfo.getChannelId() + " userId = " + userId
                + " requestId = " + requestId);
        // The record's fields are overwritten, not replaced, so rtcCall must already hold a
        // non-null pendingInvite.
        AgoraRTCCallImpl.InviteRecord pendingInvite = rtcCall.pendingInvite;
        pendingInvite.builder = inviteBuilder;
        pendingInvite.callInfo = callInfo;

        callback.onSuccess(param);
    }

    @Override
    public void onFailed(int code) {
        Log.d("AgoraRTCCallImpl", "sendInvited failed channelName = " + code);
        if (code == 10201 || code == 10202) {
            // 这两个错误码按邀请成功处理
            AgoraRTCCallImpl.InviteRecord pendingInvite = rtcCall.pendingInvite;
            pendingInvite.builder = inviteBuilder;
            pendingInvite.callInfo = callInfo;
            // Downstream receives a null value here, the same as on the normal Void success path.
            callback.onSuccess(null);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public void onException(Throwable exception) {
        callback.onException(exception);
    }
}
