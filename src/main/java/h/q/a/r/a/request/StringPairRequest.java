/*
 * Two strings fixed at construction; Gson still serializes final fields, and secondText shares its
 * key with CountRequest and ValueRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request bundling two strings; fields are final.
 */
public class StringPairRequest {
    @SerializedName("tkadrqgxentwIsmuIed")
    public final String firstText;
    @SerializedName("tsygpfe")
    public final String secondText;

    public StringPairRequest(String primary, String secondary) {
        this.firstText = primary;
        this.secondText = secondary;
    }
}
