/*
 * Gson target for a full item record; it shares its keys with ExtendedDetailBean but uses
 * primitives, so absent numbers and flags become 0 and false, and it adds tags and metadata.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FullItemBean {
    @SerializedName("uasgehrfImd")
    public int id;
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
    /**
     * The key bound to status here is bound to label in ExtendedDetailBean and RecordDetailBean.
     */
    @SerializedName("sgmqamlslpIecwonn")
    public String status;
    @SerializedName("aqgpe")
    public int priority;
    @SerializedName("skihgwn")
    public String kind;
    @SerializedName("ggelnmddedr")
    public String label;
    @SerializedName("ciowuunnthrey")
    public String note;
    @SerializedName("hdi")
    public boolean visible;
    @SerializedName("oxnzlpinnte")
    public boolean enabled;
    @SerializedName("bcunsiy")
    public boolean archived;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String description;
    @SerializedName("tsygpfe")
    public String title;
    @SerializedName("fwoplulbopwwejd")
    public boolean featured;
    /**
     * With List<Object>, Gson builds generic maps, lists, strings and doubles for the elements.
     */
    @SerializedName("pwrnimcsecIetwenmys")
    public List<Object> tags;
    @SerializedName("lqemvpeolgDjaztoa")
    public MetadataBean metadata;
}
