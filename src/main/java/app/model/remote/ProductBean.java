/*
 * Holds one product record parsed by Gson; OrderBean nests it as product. It shares all seventeen
 * keys and field types with ProfileBean2. Only the field names productId and title differ from id
 * and url there.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductBean {

    @SerializedName("uasgehrfImd")
    public int productId;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String title;
    @SerializedName("iymtImd")
    public String createTime;
    @SerializedName("sgmqamlslpIecwonn")
    public String imageUrl;
    @SerializedName("mjimdaddlvetIccsofn")
    public String updateTime;
    @SerializedName("aqgpe")
    public int level;
    @SerializedName("njilcxkpnvasmxe")
    public String code;
    /**
     * ArticleBean binds this key to an int. Here a numeric JSON value is read as text, because
     * Gson accepts numbers for String fields.
     */
    @SerializedName("tsygpfe")
    public String author;
    @SerializedName("ggelnmddedr")
    public String category;
    @SerializedName("iscioxn")
    public String source;
    @SerializedName("skihgwn")
    public String subtitle;
    @SerializedName("hdi")
    public boolean visible;
    @SerializedName("ciowuunnthrey")
    public String summary;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    @SerializedName("oxnzlpinnte")
    public boolean enabled;
    @SerializedName("bcunsiy")
    public boolean featured;
    /**
     * The elements decode as Gson's default types, because the list holds Object.
     */
    @SerializedName("pwrnimcsecIetwenmys")
    public List<Object> tags;
}
