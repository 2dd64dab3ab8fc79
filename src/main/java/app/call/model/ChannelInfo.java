/*
 * Gson-mapped holder whose channelId is read from the JSON key cid.
 */
package app.call.model;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {
    // 通道 ID 字段
    @SerializedName("cid")
    public int channelId;

    public ChannelInfo() {}
}
