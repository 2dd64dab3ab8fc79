/*
 * Gson request object for a room invite: the invite id plus the invitee and invitor ids.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class InviteRequest {
    @SerializedName("tkadrqgxentwIsmuIed")
    public String inviteeId;
    @SerializedName("mpefshsmadgnebIud")
    public String invitorId;
    @SerializedName("pqrliyvzajttehPbhnoltrolIrd")
    public long roomInviteId;

    /**
     * Argument order differs from field order: the invite id comes first, then the invitee, then
     * the invitor.
     */
    public InviteRequest(long roomInviteId, String inviteeId, String invitorId) {
        this.roomInviteId = roomInviteId;
        this.inviteeId = inviteeId;
        this.invitorId = invitorId;
    }
}
