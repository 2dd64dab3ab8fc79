/*
 * Carries a count, a name and an optional tag; the two-argument constructor leaves tag null.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request model for extended text attributes.
 */
public class ExtendedTextRequest extends BaseRequest {
    @SerializedName("aqgpe")
    public int count;
    @SerializedName("ggelnmddedr")
    public String name;
    @SerializedName("alazild")
    public String tag;

    public ExtendedTextRequest(int volume, String name) {
        this.count = volume;
        this.name = name;
    }

    /**
     * Use this form when a tag must be sent; the tag key is shared with TimedTextRequest's
     * createdAt.
     */
    public ExtendedTextRequest(int volume, String name, String tag) {
        this.count = volume;
        this.name = name;
        this.tag = tag;
    }

}
