/*
 * Four strings set directly by callers; any left null are omitted under Gson's default settings.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class DetailRequest {
    @SerializedName("gfoeogdxswIsd")
    public String primaryText;
    @SerializedName("pmujrscshkaosyeeTqomkieyn")
    public String secondaryText;
    @SerializedName("aeaaIvd")
    public String identifier;
    @SerializedName("ocrhdoekryInd")
    public String reference;
}
