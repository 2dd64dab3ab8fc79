/*
 * Gson model of a flag with a label and a long timestamp; missing keys read as false, null and 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FlagRecord {
    @SerializedName("sbhfoywiFxliaqg")
    public boolean enabled;
    @SerializedName("tfrnazdpeiWnaqrqnjivnmgqWuoqrldqs")
    public String label;
    @SerializedName("sghnomwxTzifmte")
    public long timestamp;
}
