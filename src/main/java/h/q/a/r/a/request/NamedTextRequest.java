/*
 * Sends a name and description; description's key matches PairTextRequest's second and
 * RecordDetailBean's group.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class NamedTextRequest {
    @SerializedName("nkevwbPnw")
    public String name;
    @SerializedName("paw")
    public String description;

    public NamedTextRequest(String label, String detail) {
        this.name = label;
        this.description = detail;
    }
}
