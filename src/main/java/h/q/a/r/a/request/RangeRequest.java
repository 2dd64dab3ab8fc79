/*
 * Start and end set directly; both default to 0.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class RangeRequest {
    @SerializedName("peavgee")
    public int start;
    @SerializedName("sdivzge")
    public int end;
}
