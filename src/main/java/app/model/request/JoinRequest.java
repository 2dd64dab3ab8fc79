/*
 * Gson request object with a room id and an extra string.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class JoinRequest {
    @SerializedName("tsygpfe")
    public String extra;
    @SerializedName("daeevbigcmewIdd")
    public String roomId;

    /**
     * Takes roomId first, then extra, which is the reverse of field order.
     */
    public JoinRequest(String roomId, String extra) {
        this.roomId = roomId;
        this.extra = extra;
    }
}
