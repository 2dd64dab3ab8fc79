/*
 * Gson model pairing a usable flag with a long timestamp.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName("icszMqeimabyeor")
    public boolean usable;
    @SerializedName("ojuateTfismle")
    public long timestamp;
}
