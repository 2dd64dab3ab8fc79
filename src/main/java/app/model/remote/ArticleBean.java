/*
 * Holds one article-style record that Gson reads from JSON and writes back to it. Gson matches
 * each key in @SerializedName to the public field below it. The class has no logic, so callers
 * read and set the fields directly.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ArticleBean {

    /**
     * Primitive fields like this one stay false or 0 when the key is absent, so a missing key and
     * a false value look the same.
     */
    @SerializedName("voizphIunjtjexcfexplt")
    public boolean active;
    @SerializedName("mratttczhxianwgpSmtdraiqnzgtIbd")
    public String cover;
    /**
     * This key is bound to String fields in other beans. Here the JSON value must be a number or a
     * numeric string, or Gson fails to parse it.
     */
    @SerializedName("tsygpfe")
    public int type;
    @SerializedName("ipmzgmUlrrl")
    public String cat;
    @SerializedName("vxitdcetokUlrql")
    public String origin;
    @SerializedName("crorvbefrlUdrjl")
    public String modified;
    @SerializedName("mmaztjcihkimnjgyUmsmeereIqd")
    public long createdAt;
    @SerializedName("hoeqizgfhqt")
    public int rank;
    @SerializedName("skihgwn")
    public String subtitle;
    @SerializedName("wweqirgshft")
    public int weight;
    @SerializedName("maaftvcghxianfgwAicjcxikd")
    public String kind;
    @SerializedName("vgiadjepouWoivddthh")
    public int score;
    @SerializedName( "ciowuunnthrey")
    public String link;
    @SerializedName("vbirddedoxHtemifgihht")
    public int priority ;
    @SerializedName("mxaltvcuhdienegbIhd")
    public long expireAt;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String summary;
    @SerializedName("njilcxkpnvasmxe")
    public String code;
    @SerializedName("iscioxn")
    public String source;
    @SerializedName("mjimdaddlvetIccsofn")
    public String updatedBy;
    @SerializedName("aqgpe")
    public int level;
    @SerializedName("sgmqamlslpIecwonn")
    public String category;
    @SerializedName("ggelnmddedr")
    public String tag;
}
