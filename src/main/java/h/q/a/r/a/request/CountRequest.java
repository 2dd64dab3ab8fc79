/*
 * Sends an int under a key that ValueRequest uses for a string.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class CountRequest {
    @SerializedName("tsygpfe")
    public int count;

    public CountRequest(int value) {
        this.count = value;
    }
}
