/*
 * Continues an outgoing call once the signalling channel is joined. It names an RTC channel,
 * requests a token for it, and invites the peer. The RTC channel name is stored on rtcCall and
 * reused in the token request, the invite's custom info and its push map, so both sides refer to
 * the same RTC channel. TokenCallback joins the RTC channel, InviteCallback reports to the
 * caller's callback, and join failures go to AgoraRTCCallImpl.onJoinChannelFailed.
 */
package app.call.rtc;

import android.util.Log;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.raltavik.tinkme.chat.AgoraTokenImpl;

import app.R;
import app.call.model.CallExtras;
import app.call.model2.CallInfo;
import app.call.rtc2.CallEventListener;
import app.call.rtc2.RtcSessionHub;
import app.core.Logger;
import app.core.DisplayConfig;

import lib.util.JsonUtils;

import java.util.HashMap;

/**
 * 网易云 频道回调
 */
public class JoinCallback implements RequestCallback<ChannelFullInfo> {

    public final AgoraRTCCallImpl rtcCall;
    public final int callerUserId;
    public final int calleeUserId;
    public final int callType;
    public final ChannelType channelType;
    public final String channelName;
    public final String peerAccountId;
    public final CallExtras customInfo;
    public final RequestCallback<Void> callback;

    public final ChannelBaseInfo channelBaseInfo;

    public JoinCallback(AgoraRTCCallImpl rtcCall, int callerUserId, int calleeUserId, int callType, ChannelType channelType,
                        String channelName, String peerAccountId, RequestCallback<Void> callback, ChannelBaseInfo channelBaseInfo) {
        this.rtcCall = rtcCall;
        this.callerUserId = callerUserId;
        this.calleeUserId = calleeUserId;
        this.callType = callType;
        this.channelType = channelType;
        this.channelName = channelName;
        this.peerAccountId = peerAccountId;
        this.customInfo = null;
        this.callback = callback;
        this.channelBaseInfo = channelBaseInfo;
    }

    @Override
    public void onFailed(int code) {
        Logger.logError("AgoraRTCCallImpl", "join channel failed code = " + code);
        AgoraRTCCallImpl.onJoinChannelFailed(rtcCall, code, channelBaseInfo.getChannelId());
    }

    @Override
    public void onSuccess(ChannelFullInfo info) {
        // The caller id, callee id and epoch seconds are concatenated as text; caller 12 and
        // callee 34 at 1000 s give 12341000.
        rtcCall.rtcChannelName = "" + callerUserId + calleeUserId + System.currentTimeMillis() / 1000L;
        Logger.d("AgoraRTCCallImpl","rtcChannel:"+rtcCall.rtcChannelName);

        // 获取 RTC token，拿到后加入 RTC 频道
        String rtcChannelName = rtcCall.rtcChannelName;
        // The shared listener must be an AgoraTokenImpl, or the cast below throws
        // ClassCastException.
        CallEventListener tokenProvider = RtcSessionHub.getInstance().listener;
        // The caller's user id becomes the uid used when joining the RTC channel.
        TokenCallback tokenCallback = new TokenCallback(rtcCall, rtcChannelName, "", callerUserId);
        ((AgoraTokenImpl) tokenProvider).requestToken(rtcChannelName, null, tokenCallback);

        // 发送邀请
        int random = (int) (Math.random() * 100.0);
        Log.d("AgoraRTCCallImpl", "random int = " + random);
        // random lies in 0 to 99; at 1000 ms with random 7 the request id is 10007_id, lowering
        // the chance that two invites in one millisecond share an id.
        String requestId = "" + System.currentTimeMillis() + random + "_id";
        // The constructor's channelName fills the builder's second argument and is also given to
        // InviteCallback as its userId.
        InviteParamBuilder builder = new InviteParamBuilder(info.getChannelId(), channelName, requestId);
        // Built from the fields plus the new RTC channel name, with rtcType 1 and no custom
        // extras.
        CallInfo callInfo = new CallInfo(callType, callerUserId, calleeUserId, rtcCall.rtcChannelName);
        builder.customInfo(JsonUtils.toJson(callInfo, CallInfo.class));
        // Falls back to a generic label when the SDK has no user info for peerAccountId.
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(peerAccountId);
        String name;
        if (userInfo == null) {
            name = DisplayConfig.InstanceHolder.instance.application.getString(R.string.the_other_party);
        } else {
            name = userInfo.getName();
        }
        String title;
        String content;
        // Any channel type other than AUDIO gets the video title and text.
        if (channelType == ChannelType.AUDIO) {
            title = DisplayConfig.InstanceHolder.instance.application.getString(R.string.msg_voice_chat);
            content = name + " " + DisplayConfig.InstanceHolder.instance.application.getString(R.string.invite_4_voice);
        } else {
            title = DisplayConfig.InstanceHolder.instance.application.getString(R.string.msg_video_chat);
            content = name + " " + DisplayConfig.InstanceHolder.instance.application.getString(R.string.invite_4_video);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtc_channel_name", rtcCall.rtcChannelName);
        map.put("invent_call_type", "p2p");
        // Only AUDIO and VIDEO set invent_channel_type; any other type leaves the key out of the
        // push map.
        if (channelType == ChannelType.AUDIO) {
            map.put("invent_channel_type", String.valueOf(ChannelType.AUDIO.getValue()));
        } else if (channelType == ChannelType.VIDEO) {
            map.put("invent_channel_type", String.valueOf(ChannelType.VIDEO.getValue()));
        }
        // This is rtcCall.channelId, not the id from info that is passed to the builder above.
        map.put("invent_channelId", rtcCall.channelId);
        map.put("invent_requestId", requestId);
        map.put("invent_fromAccountId", peerAccountId);
        map.put("invent_userIds", "");
        // The title, the content and the map above become the invite's push payload, with push
        // switched on.
        builder.pushConfig(new SignallingPushConfig(true, title, content, map));
        builder.offlineEnabled(true);
        NIMClient.getService(SignallingService.class).invite(builder)
                .setCallback(new InviteCallback(rtcCall, info, channelName, requestId, builder, callInfo, callback));
    }

    @Override
    public void onException(Throwable e) {
        Logger.logError("AgoraRTCCallImpl", "join channel exception = " + e);
        // Exceptions are mapped to ResponseCode.RES_EXCEPTION, so onJoinChannelFailed always
        // receives a code.
        AgoraRTCCallImpl.onJoinChannelFailed(rtcCall, ResponseCode.RES_EXCEPTION, channelBaseInfo.getChannelId());
    }
}
