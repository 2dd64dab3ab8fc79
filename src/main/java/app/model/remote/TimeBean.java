/*
 * Holds a long duration and a visibility flag that Gson parses from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class TimeBean {

    @SerializedName("ojuateTfismle")
    public long duration;
    @SerializedName("icszMqeimabyeor")
    public boolean visible;
}
