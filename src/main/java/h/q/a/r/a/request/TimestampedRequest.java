/*
 * Sends a title and subtitle, and stamps createdAt with ServiceUtils.getToken in the constructor,
 * as TimedTextRequest does; the value is read only once.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

import app.callback.ServiceUtils;

public class TimestampedRequest extends BaseRequest {
    @SerializedName("aocmceeosbshTyovksern")
    public String title;
    @SerializedName("fsaccmerbkovozkhIcd")
    public String subtitle;
    @SerializedName("alazild")
    public String createdAt;

    public TimestampedRequest(String primary, String secondary) {
        this.title = primary;
        this.subtitle = secondary;
        this.createdAt = ServiceUtils.getToken();
    }
}
