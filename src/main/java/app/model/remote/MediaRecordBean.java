/*
 * Gson target for a media record; several keys are shared with FullItemBean but bound to other
 * field names, such as the key FullItemBean reads as priority, read here as pageCount.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class MediaRecordBean {
    @SerializedName("uasgehrfImd")
    public int id;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String title;
    @SerializedName("iymtImd")
    public String subtitle;
    @SerializedName("nqakmye")
    public String author;
    @SerializedName("iwmdaygye")
    public String publisher;
    /**
     * year and pageCount default to 0 when their keys are missing.
     */
    @SerializedName("slcqoqrwe")
    public int year;
    @SerializedName("aqgpe")
    public int pageCount;
    @SerializedName("ciowuunnthrey")
    public String code;
    @SerializedName("bleisbtiHsenlkp")
    public String ref;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String summary;
    @SerializedName("lqemvpeolgDjaztoa")
    public MetadataBean metadata;
}
