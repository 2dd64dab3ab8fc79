/*
 * Sends one int position, set once by the constructor.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IndexValueRequest {
    @SerializedName("peazcrkmektvIhndtaevrhvcarl")
    public int position;

    public IndexValueRequest(int value) {
        this.position = value;
    }
}
