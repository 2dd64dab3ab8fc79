/*
 * Sends one token string under the same key as TextRequest and TitleRequest.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String token;

    public TokenRequest(String value) {
        this.token = value;
    }
}
