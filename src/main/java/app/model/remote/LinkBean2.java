/*
 * Holds an id, a URL and an image URL; OrderBean nests it as its link field.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class LinkBean2 {

    @SerializedName("lzejvteul")
    public int id;
    @SerializedName("beiegbIxcjozn")
    public String url;
    @SerializedName("sgmqamlslpIecwonn")
    public String imageUrl;
}
