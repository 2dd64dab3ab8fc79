/*
 * Holds a title, subtitle and author string that Gson parses from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class TitleBean {

    @SerializedName("cxhhaermt")
    public String title;
    @SerializedName("wxoqrud")
    public String subtitle;
    @SerializedName("tsygpfe")
    public String author;
}
