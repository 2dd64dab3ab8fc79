/*
 * Start and end sent under the shared paging keys; the constructor sets both in argument order.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class CountRangeRequest {
    @SerializedName("peavgee")
    public int start;
    @SerializedName("sdivzge")
    public int end;

    public CountRangeRequest(int startValue, int endValue) {
        this.start = startValue;
        this.end = endValue;
    }
}
