/*
 * Sends one label under the key FlagTextBean reads as text.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class LabelRequest {
    @SerializedName("nqakmye")
    public String label;

    public LabelRequest(String value) {
        this.label = value;
    }
}
