/*
 * Gson model of a call. JoinCallback builds one with the four-argument constructor and serializes
 * it as the invite's custom info, so the annotated keys are the format the receiving side must
 * parse.
 */
package app.call.model2;

import com.google.gson.annotations.SerializedName;

import app.call.model.CallExtras;

/**
 * 数据模型，通话信息
 */
public class CallInfo {

    /**
     * Defaults to 1, and the four-argument constructor sets it to 1 again.
     */
    @SerializedName("callRtcType")
    public int rtcType = 1;
    @SerializedName("callType")
    public int callType;        // 视频通话 or 音频通话
    @SerializedName("callerUserId")
    public int callerUserId;
    @SerializedName("calleeUserId")
    public int calleeUserId;
    @SerializedName("channelName")
    public String channelName;  // 通道名字，根据主叫，被叫userId生成
    @SerializedName("myCallCustomInfo")
    public CallExtras customInfo;

    public CallInfo() {

    }

    public CallInfo(int callType, int cuid, int cduid, String ch) {
        this.callType = callType;
        rtcType = 1;
        callerUserId = cuid;
        calleeUserId = cduid;
        channelName = ch;
        customInfo = null;
    }
}
