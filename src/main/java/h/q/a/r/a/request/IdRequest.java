/*
 * Sends one boxed Integer, so callers may pass null as well as numbers.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IdRequest {
    @SerializedName("ghoroxdtsnTxyypce")
    public Integer identifier;

    public IdRequest(Integer value) {
        this.identifier = value;
    }

}
