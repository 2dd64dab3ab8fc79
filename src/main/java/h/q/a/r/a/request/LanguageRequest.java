/*
 * Sends one language string as given; LocalizedTextRequest fills the same key from the locale.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request with a language parameter.
 */
public class LanguageRequest {
    @SerializedName("loalnog")
    public String language;

    public LanguageRequest(String value) {
        this.language = value;
    }
}
