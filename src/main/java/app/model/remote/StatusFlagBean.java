/*
 * A flag and a level, false and 0 when their keys are missing.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class StatusFlagBean {
    @SerializedName("icszMqeimabyeor")
    public boolean enabled;
    @SerializedName("qluroktja")
    public int level;
}
