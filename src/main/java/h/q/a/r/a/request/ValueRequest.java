/*
 * One string set directly, under the key CountRequest sends as an int.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class ValueRequest {
    @SerializedName("tsygpfe")
    public String value;
}
