/*
 * Gson model with a color string, left and right int values, and a visibility flag.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class LevelInfo {
    @SerializedName("periofmqputkMksfg")
    public String color;
    @SerializedName("sztzoqnee")
    public int left;
    @SerializedName("aolywjauybssPbrbodmepat")
    public boolean visible;
    @SerializedName("slcqoqrwe")
    public int right;
}
