/*
 * Sends only the limit key that OffsetRequest also uses.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class SizeRequest {
    @SerializedName("sdivzge")
    public int size;

    public SizeRequest(int value) {
        this.size = value;
    }
}
