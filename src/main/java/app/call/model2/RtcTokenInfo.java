/*
 * Gson model that pairs an RTC token string with an RTC type defaulting to 1.
 */
package app.call.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 数据模型，通话信息
 */
public class RtcTokenInfo {

    @SerializedName("callRtcType")
    public int rtcType = 1;
    @SerializedName("")
    public String token;

    public RtcTokenInfo(String token) {
        this.token = token;
    }
}
