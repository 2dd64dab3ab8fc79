/*
 * Gson model of three boolean flags, hidden, locked and muted; each reads false when absent.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class PermissionInfo {
    @SerializedName("eanyomucgth")
    public boolean hidden;
    @SerializedName("mseimibhecr")
    public boolean locked;
    @SerializedName("ailrlhokwpCmagljl")
    public boolean muted;
}
