/*
 * Six fields of an item detail; id is a boxed Long, null when absent, and its key matches
 * IndexRequest's index.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ItemDetailBean {
    @SerializedName("vxiydtefocIqd")
    public Long id;
    @SerializedName("vxitdcetokUlrql")
    public String title;
    @SerializedName("crorvbefrlUdrjl")
    public String url;
    @SerializedName("mbiodldclxebCqojvlejrxUerdl")
    public String author;
    @SerializedName("simoahlildCqokvsezrjUjrjl")
    public String publisher;
    @SerializedName("dxezsvc")
    public String link;
}
