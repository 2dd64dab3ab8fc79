/*
 * Name, kind and label strings; name's key matches DetailRequest's primaryText.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class DetailedTextRequest {
    @SerializedName("gfoeogdxswIsd")
    public String name;
    @SerializedName("psabysTmyippe")
    public String kind;
    @SerializedName("alazild")
    public String label;
}
