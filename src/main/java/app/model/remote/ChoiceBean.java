/*
 * Holds four string values that Gson binds from JSON by their serialized keys; GroupBean carries a
 * list of them.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ChoiceBean {
    @SerializedName("guiffctjNsagmce")
    public String first;
    @SerializedName("gwiffotfIzcooin")
    public String second;
    @SerializedName("gqiefptoNmuumsbreqr")
    public String third;
    @SerializedName("gtibfotcPkriikcze")
    public String fourth;
}
