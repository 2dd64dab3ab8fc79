/*
 * Gson request object with a title, a timestamp, an avatar id and an account id.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class MemberRequest {
    @SerializedName("tkadrqgxentwIsmuIed")
    public String accountId;
    @SerializedName("chhiamnundealwIsd")
    public String avatarId;
    @SerializedName("tcaardgcehtiUdsoevruIwd")
    public long timestamp;
    @SerializedName("tsygpfe")
    public String title;

    /**
     * The constructor leaves accountId unset, so it stays null unless assigned afterwards.
     */
    public MemberRequest(String title, long timestamp, String avatarId) {
        this.title = title;
        this.timestamp = timestamp;
        this.avatarId = avatarId;
    }
}
