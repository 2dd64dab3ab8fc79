/*
 * Gson target for the widest record form; it reuses the shared item keys and adds alias, group,
 * reference and weight, with width, height and weight defaulting to 0 when absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class RecordDetailBean {
    @SerializedName("uasgehrfImd")
    public int id;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;
    @SerializedName("iymtImd")
    public String code;
    @SerializedName("njilcxkpnvasmxe")
    public String category;
    @SerializedName("arciceocuenst")
    public String alias;
    /**
     * This key matches PairTextRequest's second field and NamedTextRequest's description.
     */
    @SerializedName("paw")
    public String group;
    @SerializedName("iscioxn")
    public String region;
    @SerializedName("mjimdaddlvetIccsofn")
    public String source;
    @SerializedName("sgmqamlslpIecwonn")
    public String label;
    @SerializedName("ggelnmddedr")
    public String summary;
    @SerializedName("skihgwn")
    public String status;
    @SerializedName("aqgpe")
    public int rank;
    @SerializedName("ciowuunnthrey")
    public String title;
    /**
     * kind owns this key; if cachedNote ever lost transient, Gson would reject the class for
     * declaring two fields with the same JSON name.
     */
    @SerializedName("tsygpfe")
    public String kind;
    @SerializedName("epmrahigl")
    public String reference;
    // Transient, so Gson skips it despite sharing the serialized name above.
    @SerializedName("tsygpfe")
    public transient String cachedNote;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    @SerializedName("fwoplulbopwwejd")
    public boolean featured;
    @SerializedName("lqemvpeolgDjaztoa")
    public MetadataBean metadata;
    @SerializedName("hoeqizgfhqt")
    public int width;
    @SerializedName("wweqirgshft")
    public int height;
    @SerializedName("ruejckeknbtnVridsvintdoprsSkiczbe")
    public int weight;
}
