/*
 * Begin and finish under the same keys as PairRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class SpanRequest {
    @SerializedName("pialgheaNkuqm")
    public int begin;
    @SerializedName("pcaygfegSviwzme")
    public int finish;
}
