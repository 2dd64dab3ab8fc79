/*
 * Sends a single key string, set through the constructor.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class KeyRequest {
    @SerializedName("ukszeergIodnHlaaslh")
    public String key;

    public KeyRequest(String value) {
        this.key = value;
    }
}
