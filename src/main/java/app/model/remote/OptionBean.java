/*
 * Holds one option record parsed by Gson: an index, three boolean flags, and many descriptive
 * strings and sizes. WrapperBean2 nests it under its setting field.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class OptionBean {

    @SerializedName("ind")
    public int index;
    @SerializedName("aulxlfoow")
    public boolean flagA;
    @SerializedName("mseimibhecr")
    public boolean flagB;
    /**
     * Each of the three flags reads false when its key is missing.
     */
    @SerializedName("eanyomucgth")
    public boolean flagC;
    @SerializedName("appbp")
    public String link;
    @SerializedName("njilcxkpnvasmxe")
    public String code;
    @SerializedName("iscioxn")
    public String source;
    @SerializedName("mjimdaddlvetIccsofn")
    public String updatedBy;
    @SerializedName("sgmqamlslpIecwonn")
    public String category;
    @SerializedName("aqgpe")
    public int level;
    @SerializedName("skihgwn")
    public String subtitle;
    @SerializedName("ggelnmddedr")
    public String category2;
    @SerializedName("ciowuunnthrey")
    public String summary;
    @SerializedName("ipdvHbafsuh")
    public String note;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    /**
     * height and width use the same keys as ArticleBean's weight and rank, so one JSON value lands
     * under different names in each class.
     */
    @SerializedName("wweqirgshft")
    public int height;
    @SerializedName("hoeqizgfhqt")
    public int width;
    @SerializedName("ajcbcsigd")
    public String alias;
}
