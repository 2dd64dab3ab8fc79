/*
 * Gson request object carrying one user id string under a single key.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class IdRequest {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String userId;

    public IdRequest(String userId) {
        this.userId = userId;
    }
}
