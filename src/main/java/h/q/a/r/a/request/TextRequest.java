/*
 * Sends one text string under the key TitleRequest and TokenRequest also use.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class TextRequest {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String text;

    public TextRequest(String value) {
        this.text = value;
    }
}
