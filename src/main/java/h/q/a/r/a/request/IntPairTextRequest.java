/*
 * count and total reuse the column and row keys of IndexedTextRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IntPairTextRequest {
    @SerializedName("pialgheaNkuqm")
    public int count;
    @SerializedName("pcaygfegSviwzme")
    public int total;
    @SerializedName("ciowuunnthrey")
    public String label;
}
