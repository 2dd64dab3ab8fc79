/*
 * Same keys as LinkBean; timestamp is a boxed Long here, so it stays null when absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ReferenceBean {
    @SerializedName("icmkalgjekInd")
    public Long timestamp;
    @SerializedName("iimyawgcesUprtl")
    public String name;
    @SerializedName("txhyuhmdboUmrvl")
    public String code;
}
