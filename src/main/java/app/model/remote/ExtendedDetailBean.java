/*
 * Gson target for a detailed record whose keys largely match FullItemBean and RecordDetailBean,
 * but most fields here are reference types, so a missing key leaves null rather than 0 or false.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ExtendedDetailBean {
    @SerializedName("uasgehrfImd")
    public Long id;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;
    @SerializedName("iymtImd")
    public String code;
    @SerializedName("njilcxkpnvasmxe")
    public String category;
    @SerializedName("iscioxn")
    public String region;
    @SerializedName("mjimdaddlvetIccsofn")
    public String source;
    @SerializedName("sgmqamlslpIecwonn")
    public String label;
    @SerializedName("aqgpe")
    public Integer rank;
    @SerializedName("skihgwn")
    public String kind;
    @SerializedName("ggelnmddedr")
    public String note;
    @SerializedName("ciowuunnthrey")
    public String reference;
    @SerializedName("tsygpfe")
    public String title;
    @SerializedName("hdi")
    public Boolean visible;
    @SerializedName("oxnzlpinnte")
    public Boolean enabled;
    @SerializedName("bcunsiy")
    public Boolean archived;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    /**
     * featured, width, height and timestamp are primitives, so an absent key reads as false or 0
     * and cannot be told apart from a value of zero that was sent.
     */
    @SerializedName("fwoplulbopwwejd")
    public boolean featured;
    @SerializedName("hoeqizgfhqt")
    public int width;
    @SerializedName("wweqirgshft")
    public int height;
    @SerializedName("owfyfuLmilnbeiTjihmpe")
    public long timestamp;
}
