/*
 * Sends text plus createdAt, which holds whatever ServiceUtils.getToken returns at construction;
 * its key matches DetailedTextRequest's label.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

import app.callback.ServiceUtils;

public class TimedTextRequest {
    @SerializedName("ihdbTkobkrefn")
    public String text;
    @SerializedName("alazild")
    public String createdAt;

    public TimedTextRequest(String primary) {
        this.text = primary;
        this.createdAt = ServiceUtils.getToken();
    }
}
