/*
 * firstCount uses IndexedTextRequest's row key and secondCount its column key.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IntPairRequest {
    @SerializedName("pcaygfegSviwzme")
    public int firstCount;
    @SerializedName("pialgheaNkuqm")
    public int secondCount;
}
