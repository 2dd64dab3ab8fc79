/*
 * Gson model wrapping a single text string, which is null when absent.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class NameInfo {
    @SerializedName("axgeonrdapAfuxtjhrTgozkieun")
    public String text;
}
