/*
 * Sends one int under the key ItemDetailBean reads as its id.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IndexRequest {
    @SerializedName("vxiydtefocIqd")
    public int index;

    public IndexRequest(int value) {
        this.index = value;
    }
}
