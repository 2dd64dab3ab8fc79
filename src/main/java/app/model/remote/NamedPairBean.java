/*
 * Holds a key and a label; its key field uses the same JSON name as PairBean's.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class NamedPairBean {

    @SerializedName("ocrhdoekryInd")
    public String key;

    @SerializedName("pkadytmcelnptaUgryl")
    public String label;
}
