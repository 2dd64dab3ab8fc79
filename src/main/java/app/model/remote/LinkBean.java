/*
 * Uses the same three keys as ReferenceBean, but reads the first as a primitive int.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class LinkBean {
    @SerializedName("icmkalgjekInd")
    public int index;
    @SerializedName("iimyawgcesUprtl")
    public String title;
    @SerializedName("txhyuhmdboUmrvl")
    public String url;
}
