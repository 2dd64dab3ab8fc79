package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

/**
 * Simple request container for a single text value.
 */
public class SingleTextRequest {
    /**
     * NamedTextRequest, PairTextRequest and RecordDetailBean use this same key under other field
     * names.
     */
    @SerializedName("paw")
    public String text;

    public SingleTextRequest(String value) {
        this.text = value;
    }
}
