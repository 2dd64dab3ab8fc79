/*
 * Holds a key and value string pair that Gson parses from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class PairBean  {

    @SerializedName("ocrhdoekryInd")
    public String key;
    @SerializedName("gfoeogdxswIsd")
    public String value;
}
