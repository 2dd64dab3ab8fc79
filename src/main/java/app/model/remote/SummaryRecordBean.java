/*
 * Like MediaRecordBean, but with width in place of year and ref, and the key MediaRecordBean reads
 * as pageCount read here as height; both ints default to 0 when absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class SummaryRecordBean {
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
    @SerializedName("cwopnysruamwe")
    public int width;
    @SerializedName("aqgpe")
    public int height;
    @SerializedName("ciowuunnthrey")
    public String code;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String summary;
    @SerializedName("lqemvpeolgDjaztoa")
    public MetadataBean metadata;
}
