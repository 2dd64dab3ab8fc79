/*
 * Gson request object carrying a list of reason strings under one key.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagListRequest {
    @SerializedName("inmgIcdxs")
    public List<String> reasons;

    public TagListRequest(List<String> reasons) {
        this.reasons = reasons;
    }
}
