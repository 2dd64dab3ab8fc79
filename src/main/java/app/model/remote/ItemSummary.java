/*
 * Holds a name, image URL and code parsed by Gson. Its keys match the url, imageUrl and code keys
 * of ImageBean.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ItemSummary {

    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;
    @SerializedName("sgmqamlslpIecwonn")
    public String imageUrl;
    @SerializedName("njilcxkpnvasmxe")
    public String code;
}
