/*
 * Gson request object of two strings, key and value, set together by the constructor.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class PairRequest {
    @SerializedName("tkadrqgxentwIsmuIed")
    public String key;
    @SerializedName("tsygpfe")
    public String value;

    public PairRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
