/*
 * Gson model with a name, a remark and an int count; an absent count reads as 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GiftTag {
    @SerializedName("beiegbIxcjozn")
    public String name;
    @SerializedName("sgmqamlslpIecwonn")
    public String remark;
    @SerializedName("lzejvteul")
    public int count;
}
