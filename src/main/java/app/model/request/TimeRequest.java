/*
 * Gson request object with a binding key and a long time.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class TimeRequest {
    @SerializedName("aindcmhzojrgSqtlrpihncgyIgd")
    public String bindingKey;
    /**
     * Shares its JSON key with RoomInfo.roomId.
     */
    @SerializedName("ggimfmtjIbd")
    public long time;

    public TimeRequest(String bindingKey, long time) {
        this.bindingKey = bindingKey;
        this.time = time;
    }
}
