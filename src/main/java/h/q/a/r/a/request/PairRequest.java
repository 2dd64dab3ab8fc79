/*
 * Two ints, the first under IndexedTextRequest's column key and the second under its row key.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class PairRequest {
    @SerializedName("pialgheaNkuqm")
    public int first;
    @SerializedName("pcaygfegSviwzme")
    public int second;

    public PairRequest(int beforeValue, int afterValue) {
        this.first = beforeValue;
        this.second = afterValue;
    }
}
