/*
 * Two counts sent under the same keys as OffsetRequest and RangeRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class CountPairRequest {
    @SerializedName("peavgee")
    public int firstCount;
    @SerializedName("sdivzge")
    public int secondCount;
}
