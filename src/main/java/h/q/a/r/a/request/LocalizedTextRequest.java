/*
 * Sends text with the language of the JVM default locale, read once when constructed.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Text request that carries the device's default language.
 */
public class LocalizedTextRequest {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String text;
    @SerializedName("loalnog")
    public String language;

    public LocalizedTextRequest(String primary) {
        this.text = primary;
        // For a default locale of en_US this stores "en".
        this.language = Locale.getDefault().getLanguage();
    }
}
