/*
 * Three boxed Boolean flags, so each can be true, false, or null when its key is missing.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class FlagsBean {
    @SerializedName("eanyomucgth")
    public Boolean visible;
    @SerializedName("mseimibhecr")
    public Boolean enabled;
    @SerializedName("ailrlhokwpCmagljl")
    public Boolean archived;
}
