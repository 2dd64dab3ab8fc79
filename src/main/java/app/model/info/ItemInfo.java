/*
 * Gson model of a tag entry with a link, an int style and text.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {
    @SerializedName("uknfilt")
    public String link;
    @SerializedName("cvouskt")
    public int style;
    @SerializedName("tsygpfe")
    public String text;
}
