/*
 * Gson request object carrying a single title string.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class NameRequest {
    @SerializedName("cphzabnrnqeqlzNeagmae")
    public String title;

    public NameRequest(String title) {
        this.title = title;
    }
}
