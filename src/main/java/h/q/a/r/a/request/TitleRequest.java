/*
 * Sends one title under the key TextRequest and TokenRequest also use.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class TitleRequest {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String title;

    public TitleRequest(String title) {
        this.title = title;
    }
}
