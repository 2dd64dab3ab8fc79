/*
 * Holds a profile-style record parsed by Gson. Its keys and field types match ProductBean's, so
 * one JSON object decodes into either class.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileBean2 {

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
    @SerializedName("aqgpe")
    public int level;
    /**
     * visible, enabled and featured read false when their key is absent. A JSON null also leaves
     * these primitive booleans at false, because Gson skips null for primitives.
     */
    @SerializedName("hdi")
    public boolean visible;
    @SerializedName("skihgwn")
    public String subtitle;
    @SerializedName("iscioxn")
    public String source;
    @SerializedName("ggelnmddedr")
    public String category;
    @SerializedName("ciowuunnthrey")
    public String summary;
    /**
     * The elements decode as Gson's default types, because the list holds Object.
     */
    @SerializedName("pwrnimcsecIetwenmys")
    public List<Object> tags;
    @SerializedName("oxnzlpinnte")
    public boolean enabled;
    @SerializedName("bcunsiy")
    public boolean featured;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    @SerializedName("tsygpfe")
    public String author;
}
