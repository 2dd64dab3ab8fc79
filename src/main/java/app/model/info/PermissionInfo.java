package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Three independent flags; each reads false when its key is missing.
 */
public class PermissionInfo {
    @SerializedName("eanyomucgth")
    public boolean blocked;
    @SerializedName("mseimibhecr")
    public boolean freezed;
    @SerializedName("ailrlhokwpCmagljl")
    public boolean invisible;
}
