/*
 * Gson target for a profile; every field is a string except priority and level, which default to 0
 * when absent, and ranking, a boxed Integer that stays null.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ProfileBean {
    @SerializedName("ind")
    public String code;
    @SerializedName("nqakmye")
    public String title;
    @SerializedName("mgoenqtahwPxrmiacse")
    public String description;
    @SerializedName("gvoqoldlsaItcyoxn")
    public String category;
    @SerializedName("dxezsvc")
    public String region;
    @SerializedName("nuunmbbxetr")
    public String source;
    @SerializedName("ccumrbraeonuczyeTwylpqe")
    public String status;
    @SerializedName("cwotuxnvtlruymTzyhpfe")
    public String kind;
    /**
     * This key is also used by IdRequest and by QuadIntBean's second field.
     */
    @SerializedName("ghoroxdtsnTxyypce")
    public int priority;
    @SerializedName("prrviicie")
    public String link;
    @SerializedName("rfeybgartee")
    public String label;
    @SerializedName("sbhfoywiFxliaqg")
    public int level;
    @SerializedName("sqhhokwlPorlincge")
    public Integer ranking;
    @SerializedName("dboslqlkakr")
    public String note;
}
