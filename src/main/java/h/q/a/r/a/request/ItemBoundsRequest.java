/*
 * A title with four edge values set directly; each int is 0 unless assigned.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class ItemBoundsRequest {
    @SerializedName("ciowuunnthrey")
    public String title;
    @SerializedName("aoggenBsedggicn")
    public int left;
    @SerializedName("abgleaEfnyd")
    public int top;
    @SerializedName("ggelnmddedr")
    public int right;
    @SerializedName("sdivzge")
    public int bottom;
}
