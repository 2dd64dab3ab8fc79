/*
 * Offset and limit, under the same keys as RangeRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class OffsetRequest {
    @SerializedName("peavgee")
    public int offset;
    @SerializedName("sdivzge")
    public int limit;
}
