/*
 * Describes one image record parsed by Gson. Every key here also appears in ProductBean and
 * ProfileBean2, so the same JSON object can fill any of the three.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ImageBean {

    @SerializedName("uasgehrfImd")
    public int id;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String url;
    @SerializedName("njilcxkpnvasmxe")
    public String code;
    @SerializedName("mjimdaddlvetIccsofn")
    public String updateTime;
    @SerializedName("iymtImd")
    public String createTime;
    @SerializedName("sgmqamlslpIecwonn")
    public String imageUrl;
    @SerializedName("iscioxn")
    public String source;
}
