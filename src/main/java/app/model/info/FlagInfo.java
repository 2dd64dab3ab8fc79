package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Single-flag Gson model; enabled reads false when its key is missing.
 */
public class FlagInfo {
    @SerializedName("fylqabg")
    public boolean enabled;
}
